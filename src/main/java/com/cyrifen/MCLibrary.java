/*
 * Keeps one process-wide configuration object that the other utilities read: the base URL put in
 * front of webservice paths, the debug flag for console output, the app and database versions, and
 * the push sender id. Callers set these values, then call start() to build the local database from
 * the model classes. registerDevice checks the saved token and version, and when they are stale it
 * hands off to PhoneUtil, which writes both back.
 */
package com.cyrifen;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrifen.utils.PhoneUtil;

import garin.artemiy.sqlitesimple.library.SQLiteSimple;
import garin.artemiy.sqlitesimple.library.util.SimpleDatabaseUtil;

public class MCLibrary
{
    private static MCLibrary sInstance;

    private Context mContext;
    private String mBaseUrl;
    private Class<?>[] mModels;
    private boolean mDebug = false;
    private int mDatabaseVersion = 1;
    private int mAppVersion = 1;
    private String mGoogleId;

    private MCLibrary(Context context)
    {
        mContext = context;
    }

    /**
     * Only the first call builds the instance, and it keeps the application context so that no
     * Activity is held; later calls ignore their argument.
     */
    public static MCLibrary getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new MCLibrary(context.getApplicationContext());
        }

        return sInstance;
    }

    public void start()
    {
        createDatabase();
    }

    // Private methods
    private void createDatabase()
    {
        // This runs only on the first launch or on the first launch of mAppVersion, so setModels
        // and setAppVersion must come before start().
        if(SimpleDatabaseUtil.isFirstApplicationStart(mContext) || SimpleDatabaseUtil.isFirstStartOnAppVersion(mContext, mAppVersion))
        {
            SQLiteSimple databaseSimple = new SQLiteSimple(mContext,mDatabaseVersion);
            databaseSimple.create(mModels);
        }
    }

    public void registerDevice(String webservice)
    {
        SharedPreferences pref = mContext.getSharedPreferences(Constant.KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String registrationId = pref.getString(Constant.KEY_GOOGLE_ID, "");
        // The Integer.MIN_VALUE default never equals a real app version, so a missing entry forces
        // registration; in the same way a saved version of 3 against setAppVersion(4) registers
        // again.
        int registeredVersion = pref.getInt(Constant.KEY_GOOGLE_APP_VERSION, Integer.MIN_VALUE);

        if(isDebug()) System.out.println("Google Device ID shared preferences: " + registrationId);

        if (registrationId.length() == 0 || registeredVersion != this.getAppVersion())
        {
            PhoneUtil.registerDevice(mContext, this.mGoogleId, webservice);
        }
    }

    public String getGoogleDeviceId()
    {
        SharedPreferences pref = mContext.getSharedPreferences(Constant.KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);

        return pref.getString(Constant.KEY_GOOGLE_ID, "");
    }

    // Setter or getter
    public void setModels(Class<?> ... models)
    {
        this.mModels = models;
    }

    public Context getContext()
    {
        return mContext;
    }

    public void setBaseUrl(String url)
    {
        this.mBaseUrl = url;
    }

    public String getBaseUrl()
    {
        return mBaseUrl;
    }

    public void setDebug(boolean debug)
    {
        this.mDebug = debug;
    }

    public boolean isDebug()
    {
        return this.mDebug;
    }

    public int getDatabaseVersion()
    {
        return this.mDatabaseVersion;
    }

    public void setDatabaseVersion(int version)
    {
        this.mDatabaseVersion = version;
    }

    public int getAppVersion()
    {
        return this.mAppVersion;
    }

    public void setAppVersion(int version)
    {
        this.mAppVersion = version;
    }

    public String getGoogleId()
    {
        return mGoogleId;
    }

    public void setGoogleId(String id)
    {
        this.mGoogleId = id;
    }
}
