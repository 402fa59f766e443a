package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyrifen.daos.MCDao;
import com.cyrifen.responses.WebserviceResponse;
import com.cyrifen.utils.WebserviceUtil;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.models.News;

import java.util.Date;

public class NewsDAO extends MCDao<News> {

    /**
     * Instancia del DAO
     */
    private static NewsDAO sInstance;

    /**
     * Constructor
     *
     * @param context
     */
    public NewsDAO(Context context){
        super(News.class, context);
    }

    public static NewsDAO getInstance(Context context ){
        if( sInstance == null ){
            sInstance = new NewsDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    @Override
    protected String getUrlDownload() {
        return "services/news/shopping_id/" + Constant.SHOPPING_ID;
    }

    /**
     * Sends the news as JSON. When the call succeeds, stores the server's id as remote id and
     * rewrites the local row, found by its local id.
     */
    public void upload(final News news){
        //Subo a la BD
        WebserviceUtil.call(getContext(), "services/updatenews", news.toJsonObject(), new WebserviceResponse() {
            @Override
            public void onCompleted(Boolean response, JsonObject data) {
                // A failed call carries no id, and the row stays as it was.
                if(!response){
                    return;
                }

                //Update data
                news.setRemoteID(data.get("id").getAsLong());
                // Date(long) takes milliseconds since the epoch, so updated_at from the server
                // must be in milliseconds.
                news.setUpdatedAt(new Date(data.get("updated_at").getAsLong()));

                NewsDAO.this.update(news.getId(), news);
            }
        });
    }

    public void sync(){
        // Uploads the local rows whose sync_upload column is "1".
        for(News news : readAllWhere("sync_upload", "1")){
            upload(news);
        }
    }

}
