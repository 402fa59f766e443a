/*
 * Data access for Infor records through MCDao. It is reached as one shared instance, and its
 * download path is the info service route followed by Constant.SHOPPING_ID.
 */
package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.cyrifen.daos.MCDao;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.models.Infor;

public class InforDAO extends MCDao<Infor> {

    /**
     * Instancia del DAO
     */
    private static InforDAO sInstance;

    /**
     * Constructor
     *
     * @param context
     */
    public InforDAO(Context context){
        super(Infor.class, context);
    }

    /**
     * The instance is created on first call and keeps the application context, not the caller's.
     */
    public static InforDAO getInstance(Context context ){
        if( sInstance == null ){
            sInstance = new InforDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    @Override
    protected String getUrlDownload() {
        return "services/info/shopping_id/" + Constant.SHOPPING_ID;
    }
}
