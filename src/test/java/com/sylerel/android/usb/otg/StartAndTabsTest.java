/*
 * Robolectric tests of start-up and the tab host: the splash screen, the host's five tabs and
 * their colours, the Android 5 refusal, USB detach broadcasts and rotation. Tests reach the host's
 * TabHost through the static S_PlusActivity.tabHost, so resetApp() clears it together with
 * StorageConfig.otgPath before each test. After that an empty drive folder is recreated. The
 * static helpers waitFor(), startHost(), openTab(), back() and assertSelected() drive the host and
 * check how the tabs look.
 */
package com.sylerel.android.usb.otg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sylerel.android.usb.tool.StorageConfig;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The splash, the tab host, tab switching, USB detach and rotation. */
@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {
	/**
	 * Unlike the Photos tests, the folder is recreated after clearing, so these tests always start
	 * with it present and empty.
	 */
	static final File DRIVE = new File(System.getenv("OTG_DRIVE_DIR"));

	/** Clears the app's statics and gives each test an empty drive folder (the stand-in mount names it). */
	static void resetApp() {
		StorageConfig.otgPath = "";
		// Clearing the static means openTab() and assertSelected() read the TabHost made by this
		// test's host and not one left from an earlier test.
		S_PlusActivity.tabHost = null;
		MyOtgActivityTest.deleteAll(DRIVE);
		DRIVE.mkdirs();
	}

	/** Idles the main looper until the condition holds, letting background threads work. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before each idle, so one that already holds returns without
		// running the looper.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Interruption is rethrown unchecked so that callers need not declare
				// InterruptedException.
				throw new RuntimeException(e);
			}
		}
	}

	static ActivityController<S_PlusActivity> startHost() {
		return Robolectric.buildActivity(S_PlusActivity.class).setup();
	}

	/** Opens a tab by clicking its indicator and returns the activity the tab started. */
	static Activity openTab(S_PlusActivity host, int tab) {
		S_PlusActivity.tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
		// After the click, the local activity manager's current activity is the one this tab
		// started.
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** Presses and releases Back on the activity's window. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both down and up are sent through dispatch, then queued work is run.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		resetApp();
	}

	static void assertSelected(Activity host, int selected) {
		TabWidget tabs = S_PlusActivity.tabHost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			View tab = tabs.getChildTabViewAt(i);
			TextView title = (TextView) tab.findViewById(R.id.title);
			// The selected tab has a white background and a blue title, while the others use the
			// tab colour and tab text colour.
			assertEquals(host.getResources().getColor(i == selected ? R.drawable.white : R.drawable.tabs_color),
					((ColorDrawable) tab.getBackground()).getColor());
			assertEquals(host.getResources().getColor(i == selected ? R.drawable.blue : R.drawable.tab_text_color),
					title.getCurrentTextColor());
		}
	}

	@Test
	public void splashThenTabHostWithFiveTabsFirstSelected() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
		// Nothing is started straight after setup; the start only comes later, from the splash's
		// delay.
		assertNull(shadowOf(splash).peekNextStartedActivity()); // the splash stays for its delay
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(S_PlusActivity.class.getName(), next.getComponent().getClassName());

		// The host is built from the exact intent the splash sent.
		S_PlusActivity host = Robolectric.buildActivity(S_PlusActivity.class, next).setup().get();
		TabWidget tabs = S_PlusActivity.tabHost.getTabWidget();
		int[] titles = {R.string.my_otg, R.string.photos, R.string.music, R.string.movies, R.string.my_phone};
		int[] icons = {R.drawable.myotg, R.drawable.photos, R.drawable.music, R.drawable.movies, R.drawable.myphone};
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++) {
			View tab = tabs.getChildTabViewAt(i);
			assertEquals(host.getString(titles[i]), ((TextView) tab.findViewById(R.id.title)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}
		// The first tab, My OTG, is current and holds a MyOtgActivity.
		assertEquals(0, S_PlusActivity.tabHost.getCurrentTab());
		assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof MyOtgActivity);
		assertSelected(host, 0);
	}

	@Test
	public void android5ShowsNotSupportedAndOkClosesWithoutTabs() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 22 through reflection and restored in finally, so later tests see
		// the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
		try {
			StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
			splash.splashDelay = 0; // a splash thread, had one started, would open the tabs at once
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(splash.getString(R.string.str_Not_Support_Android), shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The pause and idle give any late work time to post a start, which the next assertion
			// would then catch.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(splash.isFinishing());
			// Besides finishing, the splash must never open the tab host.
			assertNull(shadowOf(splash).peekNextStartedActivity());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void switchingTabsRecoloursTheSelectedTab() {
		S_PlusActivity host = startHost().get();
		assertTrue(openTab(host, 3) instanceof MoviesActivity);
		assertEquals(3, S_PlusActivity.tabHost.getCurrentTab());
		assertSelected(host, 3);
	}

	@Test
	public void usbDetachBroadcastsCloseTheTabHost() {
		// Each action gets a fresh host, since the first one ends up finishing.
		for (String action : new String[] {UsbManager.ACTION_USB_DEVICE_DETACHED, Intent.ACTION_UMS_DISCONNECTED}) {
			S_PlusActivity host = startHost().get();
			// An unrelated broadcast must leave the host running; only the detach actions close
			// it.
			host.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(host.isFinishing());
			host.sendBroadcast(new Intent(action));
			shadowOf(Looper.getMainLooper()).idle();
			// The action string is the failure message, so a failure names the broadcast that did
			// not close the host.
			assertTrue(action, host.isFinishing());
		}
	}

	@Test
	public void rotationSwapsRequestedLandscapeAndPortrait() {
		ActivityController<S_PlusActivity> controller = startHost();
		S_PlusActivity host = controller.get();
		Configuration config = new Configuration(host.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// While the requested orientation is unspecified, a landscape change leaves it
		// unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.getRequestedOrientation());

		host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		// Once an orientation has been requested, each change requests the new orientation:
		// portrait here, then landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
	}
}
