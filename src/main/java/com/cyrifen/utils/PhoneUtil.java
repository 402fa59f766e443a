/*
 * Phone helpers: one dials a number directly, and the other gets a push token from Google Cloud
 * Messaging on a background thread and registers it with a webservice. The token request runs in
 * doInBackground, and onPostExecute, on the main thread, posts the token with the platform code
 * and language. When the object callback fires, the token and the current app version are saved to
 * the preferences that MCLibrary reads to decide whether to register again.
 */
package com.cyrifen.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonObject;
import com.cyrifen.Constant;
import com.cyrifen.MCLibrary;
import com.cyrifen.responses.WebserviceResponse;

public class PhoneUtil
{
	public static final String KEY_SO = "so";
	public static final String KEY_LANGUAGE = "language";
	public static final String KEY_TOKEN = "token";
	
	public static void call(Context context, String number)
	{
		// ACTION_CALL places the call directly, without the dialer screen, and needs the
		// CALL_PHONE permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + number));
		context.startActivity(callIntent);
	}

	public static void registerDevice(final Context context, final String googleId, final String webservice)
	{
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				String msg = "";
				try
				{
					// Obtencion - Registramos el device
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
					msg = gcm.register(googleId);
				}
				catch (Exception ex)
				{
					// Any failure gives an empty token, which onPostExecute treats as nothing to
					// send.
					msg = "";
					System.out.println("Sender: " + googleId + ". Mensaje de error phoneutil: " + ex.getMessage());
				}

				return msg;
			}

			@Override
			protected void onPostExecute(final String msg)
			{
				if(MCLibrary.getInstance(context).isDebug()) System.out.println("Google Device ID: " + msg);

				if(msg.length() != 0)
				{
					// Cargar datos
					final JsonObject data = new JsonObject();
					data.addProperty(KEY_SO, 1);
					data.addProperty(KEY_LANGUAGE, "es");
					data.addProperty(KEY_TOKEN, msg);

					// Enviar informacion webservice
                    WebserviceUtil.call(context, webservice, data, new WebserviceResponse()
					{
						// This overload receives both object replies and failures, and the values
						// are saved in either case; commit writes synchronously.
						@Override
						public void onCompleted(Boolean success, JsonObject response)
						{
							// Guardar Google ID y version de la app en Preferences
							final SharedPreferences prefs = context.getSharedPreferences(Constant.KEY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
							SharedPreferences.Editor edi = prefs.edit();
							edi.putString(Constant.KEY_GOOGLE_ID, msg);
							edi.putInt(Constant.KEY_GOOGLE_APP_VERSION, MCLibrary.getInstance(context).getAppVersion());
							edi.commit();
						}
					});
				}
			}
		}.execute(null, null, null);
	}
}
