/*
 * App-wide constants shared by the application class and the activities. MainApplication reads the
 * debug flag, base address and push sender id at startup. The activities read EXTRA_ID to get a
 * record id from the launching intent, and FLURRY_KEY to open analytics sessions.
 */
package com.meldevan.apsa.soleil;

public class Constant {
	public static final boolean DEBUG = true;
	
	public static final String TAG = "ExampleMall";
	
	public static final String BASE_URL_WEBSERVICE = "http://backend.example/public/";
	
	public static final String GOOGLE_ID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Intent extra key for a long record id; the activities read a missing value as 0.
	 */
	public static final String EXTRA_ID = "id";
	
	/**
	 * Data de Shopping
	 */
	public static final String SHOPPING_ID = "6";
	public static final String SHOPPING_NAME = "Example Mall";
	/**
	 * Coordinates are in decimal degrees, where negative values mean west and south.
	 */
	public static final double SHOPPING_LONGITUDE = -58.58851;
	public static final double SHOPPING_LATITUDE = -34.48915;
	public static final String SHOPPING_TELEPHONE = "00000000000000";
	public static final String SHOPPING_FACEBOOK = "https://www.facebook.com/examplemall";
	public static final String SHOPPING_TWITTER = "https://twitter.com/ExampleMall";
	public static final String SHOPPING_INSTAGRAM = "";
	
	/**
	 * APIKey de Flurry
	 */
	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Formatos de fecha
	 */
	public static final String FORMAT_DATE_FULL = "dd-MM-yyyy HH:mm:ss";
	
}
