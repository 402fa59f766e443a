/*
 * Base activity that needs a second Back press within three seconds before it leaves, and shows a
 * toast on the first press. It can also check Google Play services, offering the platform's
 * resolution dialog or closing the activity when the device cannot run them.
 */
package com.cyrifen.activities;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.cyrifen.Constant;

public class MCBaseActivity extends Activity
{
    // Base
    private boolean doubleBackToExitPressedOnce = false;
    private String mMessageDoubleBackToExit = "Volver a presionar para salir.";

    // Push
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    public void onBackPressed()
    {
        if (doubleBackToExitPressedOnce)
        {
            super.onBackPressed();
        }
        else
        {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, mMessageDoubleBackToExit, Toast.LENGTH_SHORT).show();
            // The Handler is bound to the main thread's looper because onBackPressed runs there,
            // so the flag is reset on the same thread that reads it.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    doubleBackToExitPressedOnce = false;
                }
            }, 3000);
        }
    }

    public void setMessageDoubleBackToExit(String msg)
    {
        this.mMessageDoubleBackToExit = msg;
    }

    // Push
    private boolean checkPlayServices()
    {
        // Returns true only on SUCCESS; both failure paths return false, and request code 9000
        // identifies the dialog's result.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else
            {
                Log.i(Constant.TAG, "This device is not supported.");
                finish();
            }

            return false;
        }

        return true;
    }
}
