/*
 * Sets up the shared MCLibrary instance when the application process starts. It passes the debug
 * flag, the web service base address, the app and database versions, the model classes and the
 * push sender id. It then starts the library and registers the device for push under a path that
 * ends in this mall's id, "devices/register/shopping_id/6".
 */
package com.meldevan.apsa.soleil;

import android.app.Application;

import com.cyrifen.MCLibrary;
import com.meldevan.apsa.soleil.models.Infor;
import com.meldevan.apsa.soleil.models.Movie;
import com.meldevan.apsa.soleil.models.News;
import com.meldevan.apsa.soleil.models.Promo;
import com.meldevan.apsa.soleil.models.Workplace;
import com.meldevan.apsa.soleil.models.WorkplaceImage;

public class MainApplication extends Application {
	private static final int APP_VERSION = 3;
	private static final int DATABASE_VERSION = 3;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		/**
		 * Inicio Libreria
		 */
		MCLibrary instance = MCLibrary.getInstance(this);
		instance.setDebug(Constant.DEBUG);
		instance.setBaseUrl(Constant.BASE_URL_WEBSERVICE);
		instance.setAppVersion(APP_VERSION);
		instance.setDatabaseVersion(DATABASE_VERSION);
		// All settings are applied before start() below, and device registration comes after
		// start().
		instance.setModels(Promo.class, News.class, Workplace.class, WorkplaceImage.class, Movie.class, Infor.class);
		
		/**
		 * PushNotifications
		 */
		instance.setGoogleId(Constant.GOOGLE_ID);
		
		/**
		 * Inicia el proceso de Libreria
		 */ 
		instance.start();
		
		/**
		 * Registro Push Notifications
		 */
		instance.registerDevice("devices/register/shopping_id/"+Constant.SHOPPING_ID);
	}
}
