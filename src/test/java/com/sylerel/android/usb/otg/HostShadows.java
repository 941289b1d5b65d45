/*
 * Holds three Robolectric shadows, each of which takes effect only when a test's Robolectric
 * config names it.
 */
package com.sylerel.android.usb.otg;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Fills two gaps of Robolectric as the host: the real TabHost runs (so tab contents start through
 * the LocalActivityManager), and ActivityGroup children are not taken for SDK sandbox activities.
 */
public class HostShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		/**
		 * Answering false for every intent makes child activities start as ordinary activities.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
			return false;
		}
	}
}
