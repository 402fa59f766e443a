package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyrifen.daos.MCDao;
import com.cyrifen.responses.WebserviceResponse;
import com.cyrifen.utils.WebserviceUtil;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.models.Promo;

import java.util.Date;

public class PromoDAO extends MCDao<Promo> {

    /**
     * Instancia del DAO
     */
    private static PromoDAO sInstance;

    /**
     * Constructor
     *
     * @param context
     */
    public PromoDAO(Context context){
        super(Promo.class, context);
    }

    public static PromoDAO getInstance(Context context ){
        if( sInstance == null ){
            sInstance = new PromoDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    @Override
    protected String getUrlDownload() {
        return "services/promos/shopping_id/" + Constant.SHOPPING_ID;
    }

    /**
     * Sends the promo as JSON. When the call succeeds, stores the server's id as remote id and
     * rewrites the local row, found by its local id.
     */
    public void upload(final Promo promo){
        //Subo a la BD
        WebserviceUtil.call(getContext(), "services/updatepromo", promo.toJsonObject(), new WebserviceResponse() {
            @Override
            public void onCompleted(Boolean response, JsonObject data) {
                // A failed call carries no id, and the row stays as it was.
                if(!response){
                    return;
                }

                //Update data
                promo.setRemoteID(data.get("id").getAsLong());
                // Date(long) takes milliseconds since the epoch, so updated_at from the server
                // must be in milliseconds.
                promo.setUpdatedAt(new Date(data.get("updated_at").getAsLong()));

                PromoDAO.this.update(promo.getId(), promo);
            }
        });
    }

    public void sync(){
        // Uploads the local rows whose sync_upload column is "1".
        for(Promo promo : readAllWhere("sync_upload", "1")){
            upload(promo);
        }
    }

}
