package com.sylerel.android.usb.otg;

import org.json.JSONException;

public class JsonSourceListener extends ErrorPrintingListener {
	final FacebookActivity activity2;

	public JsonSourceListener(FacebookActivity activity) {
		super(activity);
		this.activity2 = activity;
	}

	@Override
	public void a(String response, Object requestId) {
		// Both parse failures are swallowed, so a malformed response produces no log output.
		try {
			// The "src" value is read but not used further.
			com.facebook.a.r.a(response).getString("src");
		} catch (JSONException ignored) {
		} catch (com.facebook.a.i e) {
		}
	}
}
