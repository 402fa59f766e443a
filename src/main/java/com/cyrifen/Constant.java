/*
 * Holds the log tag, the name of the preferences file and the keys under which the push token and
 * its app version are stored, plus a URL.
 */
package com.cyrifen;

public class Constant {
    public final static String TAG = "MCLibrary";

    public final static String KEY_SHARED_PREFERENCES = "mc_key_preferences";
    public final static String KEY_GOOGLE_ID = "mc_key_google_id";
    public final static String KEY_GOOGLE_APP_VERSION = "mc_key_google_app_version";

    public static final String URL_VERIFY_APP = "http://service.example/api/verifyapp/";
}
