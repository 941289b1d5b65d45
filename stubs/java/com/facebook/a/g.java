// Stand-in for the Facebook SDK's login listener interface: the members the app implements.
package com.facebook.a;

import android.os.Bundle;

public interface g {
	/** Login cancelled. */
	void a();

	/** Logged in. */
	void a(Bundle values);

	void a(d error);

	void a(i error);
}
