// Stand-in for the Facebook SDK's Util class: parses a response.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		// Never throws FacebookError for an error response, unlike the SDK.
		return new JSONObject(response);
	}
}
