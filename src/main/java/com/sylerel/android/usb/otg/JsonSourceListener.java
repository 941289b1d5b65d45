/*
 * Counts a finished upload request as a success only when its JSON reply holds a "src" string, and
 * posts the result to the activity's UI thread; the exception callbacks come from
 * ErrorPrintingListener.
 */
package com.sylerel.android.usb.otg;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import org.json.JSONException;

public class JsonSourceListener extends ErrorPrintingListener {
	/**
	 * Holds the same activity as the parent's field.
	 */
	final FacebookActivity facebookActivity;

	public JsonSourceListener(FacebookActivity activity) {
		super(activity);
		this.facebookActivity = activity;
	}

	@Override
	public void onComplete(String response, Object requestId) {
		// An uploaded photo's answer carries its "src"; any other answer is a failed upload.
		try {
			// The value is discarded; only whether getString throws decides the outcome.
			Util.parseJson(response).getString("src");
			facebookActivity.runOnUiThread(() -> facebookActivity.showUploadResult(true));
		} catch (JSONException | FacebookError e) {
			facebookActivity.runOnUiThread(() -> facebookActivity.showUploadResult(false));
		}
	}
}
