/*
 * Reads parking availability straight from the web service and stores nothing locally.
 * getParkingAvailable sends an empty JSON object to the parking service and hands the result to
 * the caller's callback.
 */
package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyrifen.responses.WebserviceResponse;
import com.cyrifen.utils.WebserviceUtil;

public class ParkingDAO {

    /**
     * Instancia del DAO
     */
    private static ParkingDAO sInstance;

    /**
     * CONTEXT
     */
    private Context context;

    /**
     * Constructor
     *
     * @param context
     */
    public ParkingDAO(Context context){
        this.context = context;
    }

    /**
     * One shared instance, created on first call with the application context, which later calls
     * pass to WebserviceUtil.
     */
    public static ParkingDAO getInstance(Context context){
        if( sInstance == null ){
            sInstance = new ParkingDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    public void getParkingAvailable(WebserviceResponse response){
        WebserviceUtil.call(context, "services/parking", new JsonObject(), response);
    }

}
