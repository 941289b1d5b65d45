// Stand-in for the Facebook SDK's utility class: parses a response.
package com.facebook.a;

import org.json.JSONException;
import org.json.JSONObject;

public class r {
	public static JSONObject a(String response) throws JSONException {
		return new JSONObject(response);
	}
}
