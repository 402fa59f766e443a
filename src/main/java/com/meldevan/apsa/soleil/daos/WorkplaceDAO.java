package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyrifen.daos.MCDao;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.models.Workplace;
import com.meldevan.apsa.soleil.models.WorkplaceImage;

import java.util.ArrayList;
import java.util.List;

public class WorkplaceDAO extends MCDao<Workplace> {

    /**
     * Instancia del DAO
     */
    private static WorkplaceDAO sInstance;

    /**
     * Constructor
     *
     * @param context
     */
    public WorkplaceDAO(Context context){
        super(Workplace.class, context);
    }

    public static WorkplaceDAO getInstance(Context context ){
        if( sInstance == null ){
            sInstance = new WorkplaceDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Titles follow the order readAllDesc returns; empty list when there are no rows.
     */
    public ArrayList<String> getAllTitles(){
        ArrayList<String> data = new ArrayList<>();
        //Obtengo todos los registros
        List<Workplace> all = this.readAllDesc();
        //Recorro los datos
        for(Workplace element: all){
            data.add(element.getTitle());
        }

        return data;
    }

    @Override
    protected String getUrlDownload() {
        return "services/workplaces/shopping_id/" + Constant.SHOPPING_ID;
    }

    /**
     * Old images for this workplace are deleted before the gallery is re-inserted, so repeated
     * downloads never duplicate them. The data must hold "gallery" as an array of URL strings;
     * each URL becomes one row.
     */
    @Override
    protected void willAfterDownload(long localId, JsonObject data) {
        //Obtengo el DAO
        WorkplaceImageDAO wiDAO = WorkplaceImageDAO.getInstance(getContext());
        //Elimino todas las anteriores
        wiDAO.deleteWhere("workplace_id", String.valueOf(localId));

        //Obtengo las imagenes de la galeria
        JsonArray gallery = data.get("gallery").getAsJsonArray();
        //Recorro las imagenes
        for(int i = 0;i < gallery.size(); i++){
            //Obtengo la imagen
            String url = gallery.get(i).getAsString();
            //Creo el model
            WorkplaceImage wImage = new WorkplaceImage();
            // Images are linked by the local workplace id, not the remote one.
            wImage.setWorkplaceId(localId);
            wImage.setImage(url);

            //Guardo los datos en la BD
            wiDAO.create(wImage);
        }
    }
}
