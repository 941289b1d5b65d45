// Stand-in for the Facebook SDK's session class (Facebook's sign-in can't be reached here):
// only the members the app calls. Login answers logged-in at once; nothing goes over the network.
package com.facebook.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class e {
	/** The stand-in signs in without checking the app id, so it is not kept. */
	public e(String appId) {
	}

	/** Logs in: the stand-in has no sign-in screen, so it answers logged-in right away. */
	public void a(Activity activity, String[] permissions, g listener) {
		listener.a(new Bundle());
	}

	/** Takes the sign-in screen's activity result; the stand-in starts none, so there is none to take. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
