/*
 * Data access for WorkplaceImage rows through MCDao, reached as one shared instance. WorkplaceDAO
 * fills these rows: after each workplace download it deletes the images with that workplace_id and
 * creates one row per gallery URL.
 */
package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.cyrifen.daos.MCDao;
import com.meldevan.apsa.soleil.models.WorkplaceImage;

public class WorkplaceImageDAO extends MCDao<WorkplaceImage> {

    /**
     * Instancia del DAO
     */
    private static WorkplaceImageDAO sInstance;

    /**
     * Constructor
     *
     * @param context
     */
    public WorkplaceImageDAO(Context context){
        super(WorkplaceImage.class, context);
    }

    public static WorkplaceImageDAO getInstance(Context context ){
        if( sInstance == null ){
            sInstance = new WorkplaceImageDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Returns no download path; these rows come from WorkplaceDAO's gallery handling.
     */
    @Override
    protected String getUrlDownload() {
        return null;
    }
}
