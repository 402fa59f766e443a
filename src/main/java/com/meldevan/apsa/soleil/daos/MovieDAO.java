/*
 * Data access for Movie records through MCDao. It is reached as one shared instance, and its
 * download path is the movies service route followed by Constant.SHOPPING_ID.
 */
package com.meldevan.apsa.soleil.daos;

import android.content.Context;

import com.cyrifen.daos.MCDao;
import com.meldevan.apsa.soleil.Constant;
import com.meldevan.apsa.soleil.models.Movie;

public class MovieDAO extends MCDao<Movie> {

    /**
     * Instancia del DAO
     */
    private static MovieDAO sInstance;

    /**
     * Constructor
     *
     * @param context
     */
    public MovieDAO(Context context){
        super(Movie.class, context);
    }

    /**
     * Created on first call; it holds the application context so it can outlive the caller.
     */
    public static MovieDAO getInstance(Context context ){
        if( sInstance == null ){
            sInstance = new MovieDAO(context.getApplicationContext());
        }

        return sInstance;
    }

    @Override
    protected String getUrlDownload() {
        return "services/movies/shopping_id/" + Constant.SHOPPING_ID;
    }
}
