/*
 * Robolectric tests of the Photos tab, run against real image files written into the folder that
 * the OTG_DRIVE_DIR environment variable names. Each test writes coloured PNG or JPEG files with
 * photo(), starts PhotosActivityGroup with openTab(), and then works through the group's current
 * child activity: PhotoFoldersActivity, then PhotosActivity, with GalleryActivity, ZoomActivity
 * and FacebookActivity started from intents. Scans and image loads finish on other threads, so the
 * tests never assert straight after an action. They poll with waitFor() or waitScan() and drain
 * the main looper with settle(). Menus are built and selected by hand, in the same
 * create-then-prepare order the system uses.
 */
package com.sylerel.android.usb.otg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The Photos tab: folders, a folder's photos, share, Facebook, Gallery and Zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
	/**
	 * new File(String) throws NullPointerException on a null path, so these tests cannot run
	 * unless OTG_DRIVE_DIR is set.
	 */
	private final File drive = new File(System.getenv("OTG_DRIVE_DIR"));
	/**
	 * Uploads go to a sibling of the drive folder, so clearing the drive never removes them and
	 * the reverse also holds.
	 */
	private final File uploads = new File(drive.getParentFile(), "facebook_uploads");

	@Before
	public void setUp() throws IOException {
		// Statics and files outlive a single test in the same JVM, so every test starts by
		// clearing both folders and resetting the shared path.
		MyOtgActivityTest.deleteAll(drive);
		MyOtgActivityTest.deleteAll(uploads);
		StorageConfig.otgPath = "";
		// FacebookActivity reads its target folder from this property; the failure case in the
		// Facebook test changes it for that one run.
		System.setProperty("facebook.upload.dir", uploads.getPath());
	}

	@Test
	public void foldersWithPhotosShowWithNameAndCover() throws Exception {
		photo("Trip/b.png", 40, 30);
		photo("Trip/a.jpg", 60, 20);
		photo("Trip/Inner/c.gif", 10, 10);
		new File(drive, "Docs").mkdirs();
		Files.write(new File(drive, "Docs/readme.txt").toPath(), "x".getBytes());
		PhotosActivityGroup group = openTab();
		PhotoFoldersActivity folders = current(group);
		waitScan(folders, null);
		// Docs holds only a text file and is not listed, while Inner is listed even though it sits
		// inside Trip.
		assertEquals(Arrays.asList("Trip", "Inner"), names(folders.gridView));
		// The cover is the folder's first image by name, a.jpg (60 x 20).
		waitFor(() -> image(folders.gridView.getChildAt(0)) instanceof BitmapDrawable);
		assertEquals(60, ((BitmapDrawable) image(folders.gridView.getChildAt(0))).getBitmap().getWidth());

		// After a download the media scanner is asked to rescan the phone's storage.
		folders.refreshMediaScan();
		// The set holds exactly one path, so the rescan asked for the storage root and nothing
		// else.
		assertEquals(Collections.singleton(Environment.getExternalStorageDirectory().getPath()), ShadowMediaScannerConnection.getSavedPaths());
	}

	@Test
	public void folderTapShowsItsPhotosAndBackReturnsThenAsks() throws Exception {
		photo("Trip/a.png", 20, 20);
		photo("Trip/b.jpg", 20, 20);
		photo("Other/c.png", 20, 20);
		PhotosActivityGroup group = openTab();
		// Folders are listed by name, Other then Trip, so position 1 is Trip.
		PhotosActivity photos = openFolder(group, 1);
		assertEquals(Arrays.asList("a.png", "b.jpg"), sorted(names(photos.gridView)));

		// The first Back only leaves the folder's photos; no dialog may appear until the folder
		// list itself gets Back.
		back(group);
		PhotoFoldersActivity folders = current(group);
		assertEquals(Arrays.asList("Other", "Trip"), names(folders.gridView));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(group);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
		// Confirming the dialog must finish the whole group, not just the child activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(group.isFinishing());
	}

	@Test
	public void refreshAndAboutInBothMenus() throws Exception {
		photo("Trip/a.png", 20, 20);
		PhotosActivityGroup group = openTab();
		PhotoFoldersActivity folders = current(group);
		waitScan(folders, null);
		waitFor(() -> image(folders.gridView.getChildAt(0)) instanceof BitmapDrawable);
		settle();
		photo("New/n.png", 20, 20);
		// The finished scan is kept so that waitScan can tell the new scan from the old one.
		FolderScanTask old = folders.loadTask;
		menu(group, "Refresh");
		// The loading screen is the first thing the rescan shows.
		for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
		// Only that single task is run, so the loading text can be seen before the scan's result
		// replaces it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("Loading…", ((TextView) folders.findViewById(R.id.textName)).getText().toString());
		waitScan(folders, old);
		// New sorts before Trip, so in the next part position 1 again opens Trip.
		assertEquals(Arrays.asList("New", "Trip"), names(folders.gridView));
		menu(group, "About");
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

		PhotosActivity photos = openFolder(group, 1);
		photo("Trip/b.png", 20, 20);
		menu(group, "Refresh");
		// Inside a folder, Refresh reloads that folder's photos, so the count goes from 1 to 2.
		waitFor(() -> photos.gridView.getAdapter().getCount() == 2);
		settle();
		assertEquals(Arrays.asList("a.png", "b.png"), sorted(names(photos.gridView)));
		menu(group, "About");
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void shareEmailSendsThePickedPhotos() throws Exception {
		photo("Trip/a.png", 20, 20);
		File b = photo("Trip/b.png", 20, 20);
		PhotosActivityGroup group = openTab();
		PhotosActivity photos = openFolder(group, 0);
		menu(group, "Share");
		// b.png is only found among the grid's children after Share, because pick() insists on a
		// visible check box.
		pick(photos, "b.png");
		menu(group, "Email");
		Intent sent = nextStarted();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		// Only b was ticked, so the stream list holds b's file URI alone and leaves out a.png.
		assertEquals(Arrays.asList(Uri.fromFile(b)), sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareFacebookUploadsEachPickedPhoto() throws Exception {
		photo("Trip/a.png", 300, 200);
		photo("Trip/b.jpg", 30, 20);
		photo("Trip/c.png", 30, 20);
		PhotosActivityGroup group = openTab();
		PhotosActivity photos = openFolder(group, 0);
		menu(group, "Share");
		pick(photos, "a.png");
		pick(photos, "c.png");
		menu(group, "Facebook");
		Intent upload = nextStarted();
		// The upload runs inside setup here, since the toast and finishing are checked right after
		// it.
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, upload).setup().get();
		assertEquals("The upload is completed.", ShadowToast.getTextOfLatestToast());
		assertTrue(facebook.isFinishing());
		File[] stored = uploads.listFiles();
		assertEquals(2, stored.length);
		// Sorting by size puts the smaller image, c.png, first.
		Arrays.sort(stored, Comparator.comparing(File::length));
		// Stored as JPEGs decoded from c.png (30 x 20) and a.png (300 x 200).
		assertEquals(30, BitmapFactory.decodeFile(stored[0].getPath()).getWidth());
		assertEquals(300, BitmapFactory.decodeFile(stored[1].getPath()).getWidth());
		// JPEG files begin with the byte 0xFF, so this confirms the stored form whatever the
		// source format was.
		assertEquals((byte) 0xFF, Files.readAllBytes(stored[0].toPath())[0]);

		// An upload that fails is reported, not shown as done.
		System.setProperty("facebook.upload.dir", stored[0].getPath());
		// The same intent is reused, so the same two photos are attempted again.
		Robolectric.buildActivity(FacebookActivity.class, upload).setup();
		assertEquals("Fail", ShadowToast.getTextOfLatestToast());

		// A failed login, as the SDK reports it to the login listener.
		new FacebookUploadCallback(facebook).onError(new DialogError());
		assertEquals("Fail", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoTapOpensGalleryThereAndThumbnailTapShowsItLarge() throws Exception {
		photo("Trip/a.png", 20, 20);
		photo("Trip/b.png", 40, 30);
		photo("Trip/c.png", 50, 30);
		PhotosActivityGroup group = openTab();
		PhotosActivity photos = openFolder(group, 0);
		// Grid order is not by name, so positions are looked up by file name rather than fixed.
		GalleryActivity gallery = openGallery(photos, position(photos, "b.png"), false);
		assertEquals(position(photos, "b.png"), gallery.largeGallery.getSelectedItemPosition());
		// The small strip holds every photo in the folder, three here, and not just the one that
		// was tapped.
		assertEquals(3, gallery.smallGallery.getAdapter().getCount());
		waitFor(() -> image(gallery.largeGallery.getSelectedView()) instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) image(gallery.largeGallery.getSelectedView())).getBitmap().getWidth());

		int c = position(photos, "c.png");
		// A null view is passed; the click is dispatched by position and id alone.
		gallery.smallGallery.performItemClick(null, c, c);
		settle();
		assertEquals(c, gallery.largeGallery.getSelectedItemPosition());
		waitFor(() -> image(gallery.largeGallery.getSelectedView()) instanceof BitmapDrawable);
		assertEquals(50, ((BitmapDrawable) image(gallery.largeGallery.getSelectedView())).getBitmap().getWidth());
	}

	@Test
	public void aFileRecordSurvivesTheIntentRoundTripIntoGalleryActivity() throws Exception {
		photo("Trip/a.png", 20, 20);
		File b = photo("Trip/b.png", 20, 20);
		PhotosActivity photos = openFolder(openTab(), 0);
		// Passing true marshals the intent through a Parcel before GalleryActivity reads it.
		GalleryActivity gallery = openGallery(photos, position(photos, "b.png"), true);
		// The record at b's position must come back with the name, path, size and date of the file
		// on disk.
		FileProperties record = (FileProperties) gallery.fileProperties.get(position(photos, "b.png"));
		assertEquals("b.png", record.getName());
		assertEquals(b.getPath(), record.getPath());
		assertEquals(b.length(), (long) record.getSize());
		assertEquals(b.lastModified(), (long) record.getDate());
	}

	@Test
	public void largePhotoTapZoomsFittedThenDoubleTapAndPinchZoom() throws Exception {
		File a = photo("Trip/a.png", 160, 80);
		GalleryActivity gallery = openGallery(openFolder(openTab(), 0), 0, false);
		// Tapping the large image starts ZoomActivity with the photo's path as the IMAGEPATH
		// extra.
		gallery.largeGallery.performItemClick(null, 0, 0);
		Intent zoomIntent = nextStarted();
		assertEquals(a.getPath(), zoomIntent.getStringExtra("IMAGEPATH"));
		ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, zoomIntent).setup().get();
		settle();
		// A frame is drawn, as the screen does; drawing centres the image.
		View root = zoom.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the window must already be laid out,
		// which settle() ensures.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		View pager = zoom.findViewById(R.id.gallery);
		// The view with id gallery is an android.widget.Gallery whose selected child is the
		// ZoomImageView.
		ZoomImageView image = (ZoomImageView) ((android.widget.Gallery) pager).getSelectedView();
		// Fitted: the 160 px wide photo spans the screen's width.
		assertEquals(ZoomActivity.screenWidth / 160f, image.getCurrentScale(), 0.001f);
		float fit = image.getCurrentScale();
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;

		doubleTap(pager, x, y);
		// One double tap jumps to a scale of 8 straight away.
		assertEquals(8f, image.getCurrentScale(), 0.001f);
		doubleTap(pager, x, y);
		// The second double tap returns to the fitted scale, which is polled for rather than
		// asserted at once.
		waitFor(() -> Math.abs(image.getCurrentScale() - fit) < 0.001f);

		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The fingers move from 80 px apart (half 40) to 120 px apart (half 60), and 120 / 80 =
		// 1.5 times the fitted scale.
		pager.dispatchTouchEvent(twoFingers(t, x, y, 40));
		pager.dispatchTouchEvent(twoFingers(t, x, y, 60));
		assertEquals(fit * 1.5f, image.getCurrentScale(), 0.001f);
	}

	@Test
	public void noDriveShowsTheNoUsbScreen() throws Exception {
		// No photo is written, so the scan finds nothing to show.
		PhotoFoldersActivity folders = current(openTab());
		waitScan(folders, null);
		assertEquals("No USB device", ((TextView) folders.findViewById(R.id.textName)).getText().toString());
		// The grid is not in the layout at all on this screen, so the lookup returns null.
		assertNull(folders.findViewById(R.id.gridview));
	}

	@Test
	public void shareNeedsPhotosAndEmailOrFacebookNeedAPick() throws Exception {
		File a = photo("Trip/a.png", 20, 20);
		PhotosActivityGroup group = openTab();
		PhotosActivity photos = openFolder(group, 0);
		menu(group, "Share");
		menu(group, "Email");
		menu(group, "Facebook");
		// Share is on but nothing is ticked, so neither Email nor Facebook starts an activity.
		assertNull(nextStarted());

		back(group);
		a.delete();
		menu(group, "Refresh");
		// The only photo is deleted before Refresh, so the grid drains to zero items.
		waitFor(() -> photos.gridView.getAdapter().getCount() == 0);
		menu(group, "Share");
		// Without photos Share stays off, so the menu still offers Refresh, not Email.
		assertEquals(Arrays.asList("Refresh", "Share", "About"), titles(group));
	}

	// ---- helpers ----

	private File photo(String name, int w, int h) throws IOException {
		// name may contain folders, such as Trip/Inner/c.gif, and they are created first.
		File file = new File(drive, name);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The format comes from the extension: .jpg is written as JPEG and everything else as
			// PNG, so the .gif file actually holds PNG data.
			bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
		}
		return file;
	}

	/** Starts the tab's group as the tab host does; it starts PhotoFoldersActivity. */
	private static PhotosActivityGroup openTab() {
		return Robolectric.buildActivity(PhotosActivityGroup.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T current(PhotosActivityGroup group) {
		// The unchecked cast lets each caller take the activity type it expects; a wrong guess
		// fails with ClassCastException at the call site.
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}

	/** Waits until a scan newer than old has run to its end and its result is shown. */
	private static void waitScan(PhotoFoldersActivity folders, FolderScanTask old) throws InterruptedException {
		// Both checks are needed: passing null as old accepts any finished scan, while passing a
		// finished task waits for a later one.
		waitFor(() -> folders.loadTask != old && folders.loadTask != null
				&& folders.loadTask.getStatus() == AsyncTask.Status.FINISHED);
		// The scan's result goes by way of the worker thread: let that run out first.
		CountDownLatch worker = new CountDownLatch(1);
		// A handler runs its messages in order, so the latch only trips after everything already
		// queued on otgHandler has run.
		folders.otgHandler.post(worker::countDown);
		assertTrue(worker.await(10, TimeUnit.SECONDS));
		settle();
	}

	private static PhotosActivity openFolder(PhotosActivityGroup group, int position) throws InterruptedException {
		PhotoFoldersActivity folders = current(group);
		waitScan(folders, null);
		// The click is sent to the child view at that position, so the cell must already be laid
		// out.
		folders.gridView.performItemClick(folders.gridView.getChildAt(position), position, position);
		PhotosActivity photos = current(group);
		// The test waits for the activity's state field to reach 3 before it lets the looper
		// settle.
		waitFor(() -> photos.state == 3);
		settle();
		return photos;
	}

	private static GalleryActivity openGallery(PhotosActivity photos, int position, boolean parcel) throws InterruptedException {
		photos.gridView.performItemClick(photos.gridView.getChildAt(position), position, position);
		// The tap must have started GalleryActivity; the intent is taken off the queue so later
		// checks see only newer starts.
		Intent intent = nextStarted();
		assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
		if (parcel) {
			Parcel p = Parcel.obtain();
			intent.writeToParcel(p, 0);
			// The parcel is rewound to the start before it is read back; otherwise reading would
			// begin at the end of the written data.
			p.setDataPosition(0);
			intent = Intent.CREATOR.createFromParcel(p);
			p.recycle();
		}
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		settle();
		return gallery;
	}

	private static Intent nextStarted() {
		// The intent is consumed, so each start is returned only once, and null means nothing new
		// was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the group's options menu as the system does. */
	private static RoboMenu openMenu(PhotosActivityGroup group) {
		// A fresh menu is built on every call, so each one reflects the group's state at that
		// moment.
		RoboMenu menu = new RoboMenu(group);
		group.onCreateOptionsMenu(menu);
		group.onPrepareOptionsMenu(menu);
		return menu;
	}

	private static List<String> titles(PhotosActivityGroup group) {
		RoboMenu menu = openMenu(group);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	/** Selects the options menu item with this title. */
	private static void menu(PhotosActivityGroup group, String title) {
		RoboMenu menu = openMenu(group);
		// The titles come from a second menu built the same way, so index i points at the same
		// item in both.
		int i = titles(group).indexOf(title);
		assertTrue("no menu item " + title, i >= 0);
		// A feature id of 0 is passed, the id used for the options panel.
		group.onMenuItemSelected(0, menu.getItem(i));
	}

	private static void back(PhotosActivityGroup group) throws InterruptedException {
		// Only the key-down event is sent, straight to the group's onKeyDown.
		group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private static int position(PhotosActivity photos, String name) {
		// Returns -1 when no cell shows that name.
		return names(photos.gridView).indexOf(name);
	}

	/** Ticks the check box of the photo with this name, as a user does in share mode. */
	private static void pick(PhotosActivity photos, String name) throws InterruptedException {
		settle();
		View box = photos.gridView.getChildAt(position(photos, name)).findViewById(R.id.checkBox);
		// The pick fails unless the box is visible, which the tests arrange by choosing Share
		// first.
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		settle();
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<>();
		// Only child views that exist are read, so items scrolled out of a large grid would be
		// missing.
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textName)).getText().toString());
		}
		return names;
	}

	private static List<String> sorted(List<String> names) {
		// The list is sorted in place by natural order, and the caller's list is changed.
		names.sort(null);
		return names;
	}

	private static android.graphics.drawable.Drawable image(View cell) {
		// A null cell gives null, so a waitFor on the drawable keeps polling until the cell
		// exists.
		return cell == null ? null : ((ImageView) cell.findViewById(R.id.image)).getDrawable();
	}

	private static void doubleTap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// The events are 50 ms apart, at 0, 50, 100 and 150 ms, all at one point and well
			// inside the platform's double-tap timeout.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, y, 0));
		}
	}

	private static MotionEvent twoFingers(long downTime, float x, float y, float half) {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			// The pointers sit half to each side of x, so they are 2 * half apart.
			coords[i].x = x + (i == 0 ? -half : half);
			coords[i].y = y;
		}
		// The event is a two-pointer move stamped 10 ms after the shared down time.
		return MotionEvent.obtain(downTime, downTime + 10, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Lets the main looper run, with time for frames, until nothing is left to do. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			// Five rounds of 20 ms give 100 ms of looper time, and the real sleeps let worker
			// threads post their results in between.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked after every idle and every 20 ms, and the test fails after 10
		// seconds.
		for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}
}
