/*
 * Posts a JSON body whose "key" property holds the given value to the analytics path under the
 * base URL, and ignores the reply.
 */
package com.cyrifen.analytics;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyrifen.utils.WebserviceUtil;

public class MCAnalytics
{
    public static final String KEY_STRING = "key";

    public static void analyticsByKey(Context context, String key)
    {
        JsonObject params = new JsonObject();
        params.addProperty(KEY_STRING, key);

        WebserviceUtil.call(context, "services/analytics", params, null);
    }
}
