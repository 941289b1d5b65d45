/*
 * Manual launcher run rather than an assertion test. It starts StartUpActivity with a launcher
 * intent, polls for the activity it starts next, and builds S_PlusActivity from that intent. It
 * then selects each of the five tabs and renders the window into a PNG. settle is the only wait:
 * it alternates main-looper idling with short sleeps so that work posted from other threads gets
 * run.
 */
package com.sylerel.android.usb.otg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as a phone's launcher would (README: "Start the app"): the splash,
 * then the tab host, then each tab in turn, writing a PNG of every tab under target/screens/.
 * Not part of the test suite; run it with `mvn test -Dtest=AppLauncher -Ddrive.dir=FOLDER`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
		Intent next = null;
		// Polls in 100 ms steps for up to 10000 ms. next stays null if the splash started nothing
		// in that time.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
			settle(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		S_PlusActivity host = Robolectric.buildActivity(S_PlusActivity.class, next).setup().get();
		File dir = new File("target/screens");
		dir.mkdirs();
		// The order of names matches tab index order, and file names use the 1-based index, so tab
		// 0 writes 1-my_otg.png.
		String[] names = { "my_otg", "photos", "music", "movies", "my_phone" };
		for (int i = 0; i < names.length; i++) {
			S_PlusActivity.tabHost.setCurrentTab(i);
			// Each tab gets 3000 ms for its loading to finish before the capture.
			settle(3000);
			View root = host.getWindow().getDecorView();
			// The window is laid out at exactly 480 x 800, the size of the bitmap it is drawn
			// into.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			File png = new File(dir, (i + 1) + "-" + names[i] + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Wrote " + png.getAbsolutePath());
		}
	}

	/** Lets the main looper and the app's background threads run for the given time. */
	private static void settle(long millis) throws InterruptedException {
		// Sleeping between idles lets background threads post results, which the next idle
		// delivers. The final idle flushes anything posted during the last sleep.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
