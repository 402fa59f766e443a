// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.UUID;

/**
 * Hands out a new registration token on each register call.
 */
public class GoogleCloudMessaging {
    private static GoogleCloudMessaging sInstance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    public String register(String... senderIds) {
        return senderIds[0] + ":" + UUID.randomUUID();
    }
}
