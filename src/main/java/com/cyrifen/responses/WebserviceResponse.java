/*
 * No-op defaults; WebserviceUtil calls the overload that matches the reply's shape, so subclasses
 * override only the ones they expect.
 */
package com.cyrifen.responses;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WebserviceResponse
{
	public void onCompleted(Boolean success, String response)
	{
		
	}
	
	public void onCompleted(Boolean success, JsonObject response)
	{
		
	}
	
	public void onCompleted(Boolean success, JsonArray response)
	{
		
	}
}
