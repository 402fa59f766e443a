/*
 * Posts a JSON body through Ion to the base URL plus a relative path, and turns the reply envelope
 * into callbacks. The reply must carry a boolean "success". When it is true, "response" selects
 * the object or the array overload; when it is false, or on a transport error, the raw result goes
 * to the object overload.
 */
package com.cyrifen.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.cyrifen.MCLibrary;
import com.cyrifen.responses.WebserviceResponse;

public class WebserviceUtil
{
	public static void call(Context context, String url, JsonObject data)
	{
		call(context, url, data, null);
	}
	
	public static void call(final Context context, final String url, final JsonObject data, final WebserviceResponse callback)
	{
		// The path is appended directly, so MCLibrary's base URL must be set first and must supply
		// any separator.
		String requestUrl = MCLibrary.getInstance(context).getBaseUrl() + url;
		Builders.Any.F builder = Ion.with(context, requestUrl).setJsonObjectBody(data);
		builder.asJsonObject().setCallback(new FutureCallback<JsonObject>()
		{
			@Override
			public void onCompleted(Exception e, JsonObject result)
			{
				boolean success = false;

				if(MCLibrary.getInstance(context).isDebug())
				{
					if(result != null)
					{
						System.out.println("Webservice result: " + result.toString());
					}
				}

				// With no callback the request is still sent, and the reply is only printed in
				// debug mode.
				if(callback != null)
				{
					if (e != null)
					{
						// Error en la web - Acceso
						if(e.getMessage() == null)
						{
							System.out.println("Error Webservice: Sin mensaje");
						}
						else
						{
							String msg = "Error Webservice: " + e.getMessage() + result;
							System.out.println(msg);
						}

						// Llamado error
						callback.onCompleted(false, result);
					}
					else
					{
						// When both the error and the result are null, no callback runs.
						if(result != null)
						{
							// Procesamos mensaje del webservice
							success = result.get("success").getAsBoolean();
							if (success)
							{
								JsonElement response = result.get("response");
								// A missing or primitive response, for example
								// {"success":true,"response":5}, yields an empty JsonObject
								// instead.
								if (response == null || (!response.isJsonObject() && !response.isJsonArray()))
								{
									callback.onCompleted(true, new JsonObject());
									return;
								}

								if (response.isJsonObject())
								{
									callback.onCompleted(true, response.getAsJsonObject());
								}
								else if (response.isJsonArray())
								{
									callback.onCompleted(true, response.getAsJsonArray());
								}
								else if(response.isJsonPrimitive())
								{
									callback.onCompleted(true, response.getAsString());
								}
							}
							// Error "logico" o de servidor - Respuesta
							else
							{
								// Llamado error
								callback.onCompleted(false, result);
							}
						}
					}
				}
			}
		});
	}
}
