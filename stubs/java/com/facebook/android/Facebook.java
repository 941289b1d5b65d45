// Stand-in for the Facebook SDK's Facebook class (Facebook's sign-in can't be reached here):
// only the members the app calls. Login answers logged-in at once; nothing goes over the network.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
	/** The stand-in signs in without checking the app id, so it is not kept. */
	public Facebook(String appId) {
	}

	/** Logs in: the stand-in has no sign-in screen, so it answers logged-in right away. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// The bundle is empty, unlike the SDK's, which carries the access token and its expiry.
		listener.onComplete(new Bundle());
	}

	/** Takes the sign-in screen's activity result; the stand-in starts none, so there is none to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Stand-in for the SDK's login listener interface: the members the app implements. */
	public interface DialogListener {
		/** Login cancelled. */
		void onCancel();

		/** Logged in. */
		void onComplete(Bundle values);

		void onError(DialogError e);

		void onFacebookError(FacebookError e);
	}
}
