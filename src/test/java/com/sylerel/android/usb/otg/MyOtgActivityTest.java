/*
 * Runs MyOtgActivity under Robolectric against real folders: DRIVE, named by the OTG_DRIVE_DIR
 * environment variable, and a phone_sd folder beside it that StorageConfig is pointed at as phone
 * storage. Each test builds files with put, starts the activity, then acts the way a user does:
 * row clicks, the menu that onPrepareOptionsMenu builds, dialog buttons and the back key. It then
 * checks the file system and the shown list. Listing and copying run off the main thread, so every
 * step polls with waitFor, which idles the paused main looper in 20 ms steps until a condition
 * holds or 10 s pass. StorageConfig is static and shared with the phone tab, so setUp resets its
 * fields and empties both folders before each test.
 */
package com.sylerel.android.usb.otg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylerel.android.usb.tool.StorageConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The MyOtg tab's jobs on the stand-in drive, plus the shared MIME and drive-detection checks. */
@RunWith(RobolectricTestRunner.class)
public class MyOtgActivityTest {
	/**
	 * The variable must be set: new File(null) throws NullPointerException while the class loads,
	 * and then every test fails.
	 */
	static final File DRIVE = new File(System.getenv("OTG_DRIVE_DIR"));
	/**
	 * PHONE shares DRIVE's parent folder, so a copy or move between the tabs stays inside one tree
	 * that setUp can wipe.
	 */
	static final File PHONE = new File(DRIVE.getParentFile(), "phone_sd");

	ActivityController<MyOtgActivity> controller;
	MyOtgActivity activity;

	@Before
	public void setUp() {
		// Wiping before mkdirs gives each test empty folders, whatever an earlier or aborted test
		// left behind.
		deleteAll(DRIVE);
		deleteAll(PHONE);
		DRIVE.mkdirs();
		PHONE.mkdirs();
		// The static paths are reset so that path detection and warnings start from the same state
		// in every test; the first test shows detectOtgPath then finds DRIVE.
		StorageConfig.otgPath = "";
		StorageConfig.extSdPath = "";
		StorageConfig.externalStorageDir = PHONE.getPath();
		// copiedItems is the static clipboard that both tabs read on paste; a fresh list keeps one
		// test's Copy from being pasted in the next.
		StorageConfig.copiedItems = new ArrayList<FileCopyProperties>();
	}

	@After
	public void tearDown() throws Exception {
		// Tests that fail before start, or never call it, have no activity to destroy.
		if (controller == null)
			return;
		// Dialogs shown from the worker thread lay out there: let it stop before the next test.
		Thread worker = activity.workerHandler == null ? null : activity.workerHandler.getLooper().getThread();
		controller.destroy();
		if (worker != null)
			worker.join(5000);
	}

	/**
	 * Depth first, because File.delete fails on a non-empty folder; listFiles gives null for a
	 * plain file or a missing path, so this also works on a single file or on nothing.
	 */
	static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteAll(c);
		f.delete();
	}

	/**
	 * Makes any missing parent folders and writes the text as UTF-8, replacing an existing file's
	 * content; read decodes with the same charset, so the text round-trips.
	 */
	static File put(String rel, String text) throws Exception {
		File f = new File(DRIVE, rel);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	void start() {
		// setup runs the activity through create, start and resume, but the file list is filled
		// later, so start waits until fileListView is set.
		controller = Robolectric.buildActivity(MyOtgActivity.class).setup();
		activity = controller.get();
		waitFor(() -> activity.fileListView != null);
	}

	static void idle() {
		// Advances the paused main looper's clock by 20 ms and runs every message due by then,
		// including ones the worker posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * The condition is tested before any idling, so one that already holds returns at once;
	 * otherwise each round idles the looper and sleeps 5 ms so background threads can move on, and
	 * the test fails after 10 s.
	 */
	static void waitFor(BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The names in the file list, as its adapter shows them ("back" for the row going up). */
	List<String> shown() {
		// The adapter is null before the first listing arrives; the loop then yields an empty
		// list, which simply fails to equal the expected names.
		ListAdapter a = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++)
			names.add((String) a.getItem(i));
		return names;
	}

	void waitShown(String... names) {
		waitFor(() -> shown().equals(Arrays.asList(names)));
	}

	void tap(String name) {
		// Waiting first means a row still being loaded is not missed; indexOf then finds its first
		// occurrence.
		waitFor(() -> shown().contains(name));
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		int pos = shown().indexOf(name);
		// performItemClick calls the item-click listener with a freshly built row view and passes
		// the position as the id too, without needing a laid-out list.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	/** Ticks a row's check box in select mode. */
	void check(String name) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		int pos = shown().indexOf(name);
		// The check box lives in a new row view from getView, so the test depends on the adapter
		// recording the tick from that view's click.
		list.getAdapter().getView(pos, null, list).findViewById(R.id.checkBox).performClick();
	}

	/** Picks a menu item from the menu that onPrepareOptionsMenu offers. */
	void menu(int id) {
		menuNoIdle(id);
		idle();
	}

	void menuNoIdle(int id) {
		// A fresh menu is built on every call, so it holds only the items the activity offers in
		// its current mode; the assert fails clearly when an item is not offered.
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		assertNotNull("menu offers " + id, item);
		activity.onOptionsItemSelected(item);
	}

	void select(String... names) {
		// Item 10 switches the list into select mode before the rows are ticked.
		menu(10);
		for (String n : names)
			check(n);
	}

	/** The newest shown dialog that is not a progress dialog nor prev. */
	static AlertDialog dialogAfter(AlertDialog prev) {
		// ProgressDialog is an AlertDialog, so it is excluded by type; excluding prev stops a
		// dialog the test has already handled from being returned again.
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d != prev && d.isShowing() && !(d instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static AlertDialog dialog() {
		return dialogAfter(null);
	}

	static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	static String message(AlertDialog d) {
		// String.valueOf turns a missing message into "null", so the assertEquals fails with text
		// instead of a NullPointerException.
		return String.valueOf(shadowOf(d).getMessage());
	}

	void backKey() {
		// Both the down and the up event are sent, as a real key press sends them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	String str(int id) {
		return activity.getString(id);
	}

	@Test
	public void detectOtgPathFindsTheStandInDrive() {
		// The path is detected before start, with otgPath reset, and start must then use the same
		// folder as its root.
		assertEquals(DRIVE.getPath(), StorageConfig.detectOtgPath());
		start();
		assertEquals(DRIVE.getPath(), MyOtgActivity.rootPath);
	}

	@Test
	public void listsFoldersFirstThenFilesByNameWithoutHidden() throws Exception {
		new File(DRIVE, "b").mkdir();
		new File(DRIVE, "A/in").mkdirs();
		new File(DRIVE, ".hid").mkdir();
		put("z.txt", "z");
		put("B.txt", "b");
		put(".secret", "s");
		start();
		// Folders come before files, and within each group A sorts before b and B.txt before
		// z.txt, so case is ignored; names starting with a dot are left out.
		waitShown("A", "b", "B.txt", "z.txt");
		tap("A");
		// Below the root, a "back" row comes first.
		waitShown("back", "in");
	}

	@Test
	public void noDriveShowsPlugInDialogWhoseOkCloses() {
		deleteAll(DRIVE);
		// Built without start, which would wait for a file list this case never needs.
		controller = Robolectric.buildActivity(MyOtgActivity.class).setup();
		activity = controller.get();
		AlertDialog d = dialog();
		assertEquals(str(R.string.str_pls_plug_in_device), String.valueOf(shadowOf(d).getTitle()));
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void navigatesWithFoldersBackRowBackKeyAndPathSpinner() throws Exception {
		put("A/B/deep.txt", "d");
		start();
		tap("A");
		waitShown("back", "B");
		tap("B");
		waitShown("back", "deep.txt");
		tap("back");
		waitShown("back", "B");
		tap("B");
		waitShown("back", "deep.txt");
		// The back key goes up one level, the same as the back row.
		backKey();
		waitShown("back", "B");
		tap("B");
		waitShown("back", "deep.txt");
		Spinner spinner = (Spinner) activity.findViewById(R.id.sPath);
		// The spinner shows the path relative to the drive root; position 0 goes back to the root.
		assertEquals("/A/B/", spinner.getSelectedItem());
		spinner.setSelection(0);
		waitShown("A");
		assertEquals(DRIVE.getPath(), activity.getCurrentPath());
	}

	@Test
	public void backAtTopAsksBeforeLeavingAndCancelStays() throws Exception {
		put("f.txt", "f");
		start();
		// At the top folder, back asks with the str_leave message instead of finishing.
		backKey();
		AlertDialog d = dialog();
		// The dialog alone does not finish the activity, and Cancel keeps it open.
		assertEquals(str(R.string.str_leave), message(d));
		assertFalse(activity.isFinishing());
		click(d, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		backKey();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openFileSendsMimeTypeFromTableOrAnyType() throws Exception {
		File jpg = put("photo.JPG", "x");
		put("data.xyz", "x");
		start();
		tap("photo.JPG");
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("image/jpeg", i.getType());
		assertEquals(jpg.getPath(), i.getData().getPath());
		tap("data.xyz");
		assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
	}

	@Test
	public void htmlGoesToTheBrowserOnce() throws Exception {
		File html = put("page.html", "<p>");
		start();
		tap("page.html");
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.browser.BrowserActivity", i.getComponent().getClassName());
		assertEquals("file://" + html.getPath(), i.getDataString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void copyRecordsCheckedRowsAndPasteCopiesFoldersWithContents() throws Exception {
		put("src/a.txt", "aaa");
		put("src/sub/b.txt", "bbb");
		new File(DRIVE, "dst").mkdir();
		start();
		tap("src");
		waitShown("back", "sub", "a.txt");
		select("sub", "a.txt");
		menu(1);
		// The folder counts as one recorded entry, as does the file: 2 in all.
		assertEquals(2, StorageConfig.copiedItems.size());
		tap("back");
		tap("dst");
		waitShown("back");
		menu(2);
		waitShown("back", "sub", "a.txt");
		assertEquals("aaa", read(new File(DRIVE, "dst/a.txt")));
		assertEquals("bbb", read(new File(DRIVE, "dst/sub/b.txt")));
		// Paste copies the folder with its contents and leaves the source in place.
		assertTrue(new File(DRIVE, "src/sub/b.txt").exists());
	}

	@Test
	public void pasteCopiesWhatThePhoneTabRecordedOntoTheDrive() throws Exception {
		File phoneFile = new File(PHONE, "p.txt");
		Files.write(phoneFile.toPath(), "ppp".getBytes("UTF-8"));
		start();
		// An entry like those the phone tab records: its last argument is the phone folder the
		// item was copied from.
		StorageConfig.copiedItems.add(new FileCopyProperties("p.txt", phoneFile.getPath(), 3L, 0L, false, PHONE.getPath()));
		menu(2);
		waitShown("p.txt");
		assertEquals("ppp", read(new File(DRIVE, "p.txt")));
	}

	@Test
	public void conflictDialogOverwriteIgnoreCancelAndApplyToAll() throws Exception {
		put("src/x.txt", "new");
		put("src/y.txt", "new");
		File x = put("dst/x.txt", "old");
		File y = put("dst/y.txt", "old");
		start();
		tap("src");
		select("x.txt", "y.txt");
		menu(1);
		tap("back");
		tap("dst");
		// Ignore with "apply to all": both stay, one dialog only
		menu(2);
		// With the apply-to-all box ticked, Ignore answers both conflicts, so this single dialog
		// is the only one.
		AlertDialog d = dialog();
		((CheckBox) d.findViewById(R.id.checkBox1)).setChecked(true);
		click(d, DialogInterface.BUTTON_NEUTRAL);
		// Waits until conflictPolicy is back to 0 too, so the apply-to-all choice does not carry
		// into the next paste, which must ask again.
		waitFor(() -> activity.copyQueue.isEmpty() && activity.conflictPolicy == 0);
		// The latest dialog is still d, which proves no second conflict dialog was shown.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("old", read(x));
		assertEquals("old", read(y));
		// Overwrite the first, then Cancel the batch at the second
		menu(2);
		AlertDialog d2 = dialogAfter(d);
		assertTrue(String.valueOf(((TextView) d2.findViewById(R.id.textDescription)).getText()).startsWith("x.txt"));
		// In this dialog, the negative button is Overwrite; d3 then asks about y, and its positive
		// button cancels the rest of the batch.
		click(d2, DialogInterface.BUTTON_NEGATIVE);
		AlertDialog d3 = dialogAfter(d2);
		assertEquals("new", read(x));
		assertEquals(y.getPath(), String.valueOf(((TextView) d3.findViewById(R.id.textDestPath)).getText()));
		click(d3, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> activity.copyQueue.isEmpty());
		assertEquals("old", read(y));
	}

	@Test
	public void copyErrorSkipsTheFileAndGoesOn() throws Exception {
		put("src/x", "new");
		put("src/y.txt", "y");
		put("dst/x/keep.txt", "k");
		start();
		tap("src");
		select("x", "y.txt");
		menu(1);
		tap("back");
		tap("dst");
		menu(2);
		click(dialog(), DialogInterface.BUTTON_NEGATIVE); // Overwrite the folder x: the copy fails
		waitShown("back", "x", "y.txt");
		assertEquals("y", read(new File(DRIVE, "dst/y.txt")));
		assertEquals("k", read(new File(DRIVE, "dst/x/keep.txt")));
		// After the failed item, the progress dialog still closes.
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void cancelInProgressDialogStopsAndRemovesPartialFile() throws Exception {
		try (RandomAccessFile r = new RandomAccessFile(new File(DRIVE, "big.bin"), "rw")) {
			// 256L << 20 is 268,435,456 bytes, enough that the copy is still running when Cancel
			// is pressed.
			r.setLength(256L << 20);
		}
		new File(DRIVE, "dst").mkdir();
		start();
		select("big.bin");
		menu(1);
		tap("dst");
		// Reflection reaches the private progressHandler, so the loop can watch its queue.
		java.lang.reflect.Field f = MyOtgActivity.class.getDeclaredField("progressHandler");
		f.setAccessible(true);
		Handler progress = (Handler) f.get(activity);
		MessageQueue queue = Looper.getMainLooper().getQueue();
		// No idling here, so no progress message is handled before the loop below takes the lock.
		menuNoIdle(2);
		long end = System.currentTimeMillis() + 10000;
		// Holding the main queue's lock makes the copy thread wait at its next progress message.
		for (boolean cancelled = false; !cancelled; ) {
			assertTrue("copy started", System.currentTimeMillis() < end);
			// The test thread is the main looper thread, and the lock is reentrant, so idle can
			// still run messages while the copy thread waits for the lock; the loop spins until a
			// message of what 2 is pending, then presses Cancel in the dialog.
			synchronized (queue) {
				if (progress.hasMessages(2)) {
					idle();
					assertTrue(activity.progressDialog.isShowing());
					click(activity.progressDialog, DialogInterface.BUTTON_NEGATIVE);
					cancelled = true;
				}
			}
		}
		File partial = new File(DRIVE, "dst/big.bin");
		// Cancel must delete the part-written copy and empty the copy queue.
		waitFor(() -> !partial.exists() && activity.copyQueue.isEmpty());
		waitShown("back");
	}

	@Test
	public void moveToInternalSdLandsThereAndListingStaysOnDrive() throws Exception {
		File m = put("m.txt", "mmm");
		put("d/sub/x.txt", "x");
		put("keep.txt", "k");
		new File(PHONE, "target").mkdir();
		start();
		select("d", "m.txt");
		menu(12);
		AlertDialog d = dialog();
		Spinner spinner = (Spinner) d.findViewById(R.id.sPath);
		// Position 1 of the dialog's path spinner lists phone storage, whose first row is the
		// target folder.
		spinner.setSelection(1);
		idle();
		ListView list = (ListView) d.findViewById(R.id.dialoglist);
		assertEquals("target", ((FileProperties) list.getAdapter().getItem(0)).getName());
		// The first click enters target, the second takes its back row up, and the third enters
		// target again as the move destination.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 0, 0); // "back" from target: the internal root has no "back"
		assertEquals("target", ((FileProperties) list.getAdapter().getItem(0)).getName());
		list.performItemClick(null, 0, 0);
		click(d, DialogInterface.BUTTON_POSITIVE);
		File moved = new File(PHONE, "target/m.txt");
		// After the move, the files have left the drive, and the list shows only what stayed in
		// the drive's folder.
		waitFor(() -> moved.exists() && !m.exists() && shown().equals(Arrays.asList("keep.txt")));
		assertEquals("mmm", read(moved));
		assertEquals("x", read(new File(PHONE, "target/d/sub/x.txt")));
		assertFalse(new File(DRIVE, "d").exists());
		assertEquals(DRIVE.getPath(), activity.getCurrentPath());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void progressAdapterShowsItsRows() throws Exception {
		File f = put("a.txt", "a");
		start();
		List<Object> files = new ArrayList<Object>(Arrays.asList(new FileProperties("a.txt", f.getPath(), 1L, 0L, false)));
		// The adapter takes two parallel lists, rows and progress values, so row 0 shows the value
		// 40 in its bar.
		FileListProgressBarAdapter adapter = new FileListProgressBarAdapter(activity, files, new ArrayList<Object>(Arrays.asList(40)));
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, null);
		assertEquals(40, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
	}

	@Test
	public void skippingAFolderKeepsASiblingWhoseNameStartsWithIt() throws Exception {
		start();
		// A fresh, unticked box stands where the conflict dialog would supply one, because the
		// listener is called here without that dialog.
		activity.applyAllCheckBox = new CheckBox(activity);
		for (String p : new String[] {"a", "a/x.txt", "ab", "ab/y.txt"})
			activity.copyQueue.add(new FileCopyProperties(p, new File(DRIVE, p).getPath(), 0L, 0L, false, DRIVE.getPath()));
		// Neutral skips the queue head "a" and its contents: a/x.txt goes, while ab and ab/y.txt
		// stay even though "ab" starts with "a", leaving 2 entries headed by ab.
		new OtgSkipDuplicateCopyListener(activity).onClick(null, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, activity.copyQueue.size());
		assertEquals(new File(DRIVE, "ab").getPath(), activity.copyQueue.get(0).path);
	}

	@Test
	public void deleteRemovesCheckedFilesAndFolders() throws Exception {
		put("d/inner/x.txt", "x");
		put("f.txt", "f");
		put("keep.txt", "k");
		start();
		select("d", "f.txt");
		menu(3);
		AlertDialog d = dialog();
		assertEquals(str(R.string.str_are_you_sure_to_delete), message(d));
		click(d, DialogInterface.BUTTON_POSITIVE);
		waitShown("keep.txt");
		assertFalse(new File(DRIVE, "d").exists());
		assertFalse(new File(DRIVE, "f.txt").exists());
		// Delete also leaves select mode, returning menuMode to 0.
		assertEquals(0, activity.menuMode);
	}

	@Test
	public void createFolderMakesTypedNameAndIgnoresEmptyName() throws Exception {
		put("f.txt", "f");
		start();
		menu(4);
		AlertDialog d = dialog();
		// OK with an empty name creates nothing, so the drive still holds only f.txt.
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("f.txt"), Arrays.asList(DRIVE.list()));
		menu(4);
		AlertDialog d2 = dialog();
		((EditText) d2.findViewById(R.id.et_creatfolder)).setText("new");
		click(d2, DialogInterface.BUTTON_POSITIVE);
		waitShown("new", "f.txt");
		assertTrue(new File(DRIVE, "new").isDirectory());
	}

	@Test
	public void renameGivesTheCheckedRowTheTypedName() throws Exception {
		put("old.txt", "o");
		start();
		select("old.txt");
		menu(5);
		AlertDialog d = dialog();
		EditText input = (EditText) d.findViewById(R.id.renamefolder);
		// The rename box starts with the ticked row's name.
		assertEquals("old.txt", input.getText().toString());
		input.setText("new.txt");
		click(d, DialogInterface.BUTTON_POSITIVE);
		waitShown("new.txt");
		assertEquals("o", read(new File(DRIVE, "new.txt")));
	}

	/** Runs a search for text from the current folder and returns the result dialog. */
	AlertDialog search(String text) {
		menu(6);
		// Item 6 opens the search input, and the result dialog is the next one after it.
		AlertDialog d = dialog();
		((EditText) d.findViewById(R.id.searchfolder)).setText(text);
		click(d, DialogInterface.BUTTON_POSITIVE);
		return dialogAfter(d);
	}

	/** Picks a search result with its radio button. */
	void pick(AlertDialog results, String name) {
		// Result rows are plain name strings; a row is picked by clicking the radio button in a
		// new view of it.
		ListView list = results.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(list.getAdapter().getItem(i)))
				list.getAdapter().getView(i, null, list).findViewById(R.id.radioButton).performClick();
	}

	@Test
	public void searchFindsMatchesAndExecuteOrJumpActOnThePickedRow() throws Exception {
		File pdf = put("docs/inner/report2.pdf", "p");
		put("docs/report.txt", "r");
		put("other.txt", "o");
		start();
		AlertDialog results = search("REPORT");
		// The match ignores case and searches subfolders, so both report files are found, but
		// other.txt is not.
		assertEquals("Found 2 file(s)", String.valueOf(shadowOf(results).getTitle()));
		click(results, DialogInterface.BUTTON_POSITIVE);
		click(search("report"), DialogInterface.BUTTON_NEUTRAL);
		// With no row picked, neither Execute (positive) nor Jump (neutral) starts anything or
		// changes the folder.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(DRIVE.getPath(), activity.getCurrentPath());

		results = search("report");
		pick(results, "report2.pdf");
		click(results, DialogInterface.BUTTON_POSITIVE);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(pdf.getPath(), i.getData().getPath());
		// Execute opens the picked file with its MIME type, and Jump later lists the folder that
		// holds it.
		assertEquals("application/pdf", i.getType());

		results = search("report");
		pick(results, "report2.pdf");
		click(results, DialogInterface.BUTTON_NEUTRAL);
		waitShown("back", "report2.pdf");
		assertEquals(pdf.getParent(), activity.getCurrentPath());
	}

	@Test
	public void searchInAFolderThatCannotBeListedFindsNothing() throws Exception {
		put("gone/f.txt", "f");
		start();
		tap("gone");
		waitShown("back", "f.txt");
		// The current folder is deleted after it was listed, so the search starts from a folder
		// whose listing fails.
		deleteAll(new File(DRIVE, "gone"));
		assertEquals("Found 0 file(s)", String.valueOf(shadowOf(search("f")).getTitle()));
	}

	@Test
	public void aboutOpensAboutActivity() {
		start();
		menu(7);
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pasteWarnsOnSamePathAndOnFolderIntoItsOwnSubfolder() throws Exception {
		put("a.txt", "a");
		put("p/q.txt", "q");
		start();
		select("a.txt");
		menu(1);
		// Pasting into the folder copied from is refused with a warning.
		menu(2);
		AlertDialog same = dialog();
		assertEquals(str(R.string.str_can_not_be_copied_to_a_same_path), message(same));
		select("p");
		menu(1);
		tap("p");
		// Copying p and pasting it inside p is refused, and no p/p is made.
		menu(2);
		assertEquals(str(R.string.str_directory_can_not_be_copied_to_a_sub_directory), message(dialogAfter(same)));
		assertFalse(new File(DRIVE, "p/p").exists());
	}

	@Test
	public void extSdPathWarnsInsteadOfCreateDeleteAndRename() throws Exception {
		// A folder named ext_sd on the drive takes the external-card warning for create, delete
		// and rename, and its content is left unchanged.
		put("ext_sd/f.txt", "f");
		start();
		tap("ext_sd");
		waitShown("back", "f.txt");
		String warning = str(R.string.str_can_not_operate_on_external_sd_card);
		menu(4);
		AlertDialog d = dialog();
		assertEquals(warning, message(d));
		select("f.txt");
		menu(3);
		AlertDialog d2 = dialogAfter(d);
		assertEquals(warning, message(d2));
		menu(5);
		assertEquals(warning, message(dialogAfter(d2)));
		assertTrue(new File(DRIVE, "ext_sd/f.txt").exists());
		assertEquals(Arrays.asList("f.txt"), Arrays.asList(new File(DRIVE, "ext_sd").list()));
	}
}
