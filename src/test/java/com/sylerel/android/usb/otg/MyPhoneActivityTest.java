/*
 * Runs MyPhoneActivity under Robolectric on folders made under StorageConfig.externalStorageDir,
 * plus, for drive tests, under the path that detectOtgPath reports. setUp clears the shared
 * clipboard in place and resets MyPhoneActivity's static startPath and fileList, so no listing or
 * Copy carries over between tests. Steps are synchronised by settle, which posts marker tasks to
 * the activity's worker handler and idles the main looper until each one runs. Dialog helpers
 * always act on the latest AlertDialog, so each press goes to whatever dialog was opened last.
 * Files are made with mk and read back with read in the platform charset.
 */
package com.sylerel.android.usb.otg;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylerel.android.usb.tool.StorageConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The MyPhone tab's jobs, run on folders the test makes under the phone storage (and the drive). */
@RunWith(RobolectricTestRunner.class)
public class MyPhoneActivityTest {
	/**
	 * The SD card folder is made here, outside the phone root, and is removed after each test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private ActivityController<MyPhoneActivity> controller;
	private MyPhoneActivity a;
	private File root;

	@Before
	public void setUp() {
		StorageConfig.otgPath = "";
		StorageConfig.extSdPath = "";
		// Emptied in place rather than replaced, so every holder of this list sees it empty.
		StorageConfig.copiedItems.clear();
		// Start from the storage root, with an empty list, so an earlier test's folder or rows are
		// not reused.
		MyPhoneActivity.startPath = StorageConfig.externalStorageDir;
		MyPhoneActivity.fileList = new ArrayList<FileProperties>();
		root = new File(StorageConfig.externalStorageDir);
		// The phone root is wiped and remade, so each test lists only what it makes.
		MyOtgActivityTest.deleteAll(root);
		root.mkdirs();
	}

	@After
	public void tearDown() {
		// Drops the blocking log stream of the cancel test, so later logging goes through
		// unhindered.
		ShadowLog.stream = null;
		// The full pause, stop and destroy sequence runs the activity's normal shutdown before the
		// next test.
		if (controller != null) controller.pause().stop().destroy();
	}

	@Test
	public void listsFoldersThenFilesAndSwitchesRootWithSpinner() throws IOException {
		mk(root, "b.txt", "b"); mk(root, "a.txt", "a"); mk(root, "zeta", null); mk(root, "Alpha", null); mk(root, ".hidden", "h");
		File card = tmp.newFolder("card");
		mk(card, "c.txt", "c");
		StorageConfig.extSdPath = card.getPath();
		start();
		assertEquals(asList("c.txt"), names()); // the SD card, added last, is the start root
		((Spinner) a.findViewById(R.id.sPath)).setSelection(0);
		settle();
		assertEquals(asList("Alpha", "zeta", "a.txt", "b.txt"), names());
	}

	@Test
	public void navigatesIntoFoldersAndBackUp() throws IOException {
		mk(root, "A/x.txt", "x");
		start();
		click("A");
		assertEquals(asList("back", "x.txt"), names());
		// The spinner label joins the str_Internal_SD text and the path relative to that root.
		assertEquals(a.getString(R.string.str_Internal_SD) + "/A/", ((Spinner) a.findViewById(R.id.sPath)).getSelectedItem());
		click("back");
		assertEquals(asList("A"), names());
		click("A");
		// The back key goes up one level, the same as the back row.
		back();
		assertEquals(asList("A"), names());
	}

	@Test
	public void listsAFolderThatCannotBeListedAsEmpty() throws IOException {
		mk(root, "A/x.txt", "x");
		start();
		click("A");
		click("back");
		MyOtgActivityTest.deleteAll(new File(root, "A"));
		((Spinner) a.findViewById(R.id.sPath)).setSelection(1); // "A" from the path history
		settle();
		assertEquals(asList("back"), names());
	}

	@Test
	public void backAtEmptyRootAsksBeforeLeaving() {
		start();
		assertTrue(names().isEmpty());
		// At the root, back asks with str_leave; Cancel keeps the activity open and OK finishes
		// it.
		back();
		assertMessage(R.string.str_leave);
		press(BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		back();
		press(BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void opensFileWithItsMimeType() throws IOException {
		File f = mk(root, "song.mp3", "x");
		start();
		click("song.mp3");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("audio/mpeg", i.getType());
		// The data URI is the file's file: URI, and the type comes from the .mp3 extension.
		assertEquals(Uri.fromFile(f), i.getData());
	}

	@Test
	public void copiesCheckedRowsAndPastesThemWithContents() throws IOException {
		mk(root, "src/A/sub/x.txt", "x"); mk(root, "src/f.txt", "f"); mk(root, "dst", null);
		start();
		pasteFromSrcIntoDst("A", "f.txt");
		waitFor(() -> names().equals(asList("back", "A", "f.txt")));
		assertEquals("x", read(new File(root, "dst/A/sub/x.txt")));
		assertEquals("f", read(new File(root, "dst/f.txt")));
		// The progress dialog is dismissed once the paste ends.
		assertTrue(shadowOf(a.progressDialog).hasBeenDismissed());
	}

	@Test
	public void pastesFolderCopiedOnTheDrive() throws IOException {
		File drive = drive();
		mk(drive, "D/y.txt", "y");
		// as MyOtg's Copy records a checked row of the drive's top folder
		StorageConfig.copiedItems.add(new FileCopyProperties("D", new File(drive, "D").getPath(), 0L, 0L, true, drive.getPath()));
		start();
		menu(2);
		waitFor(() -> names().equals(asList("D")));
		assertEquals("y", read(new File(root, "D/y.txt")));
	}

	@Test
	public void pasteConflictCancelIgnoreAndOverwriteAll() throws IOException {
		mk(root, "src/f.txt", "new"); mk(root, "src/g.txt", "new");
		File f = mk(root, "dst/f.txt", "old"), g = new File(root, "dst/g.txt");
		start();
		pasteFromSrcIntoDst("f.txt", "g.txt");
		conflict("f.txt");
		// In this dialog the positive button is Cancel: it stops the batch at f.txt, so g.txt is
		// never copied.
		press(BUTTON_POSITIVE); // Cancel
		settle();
		assertFalse(g.exists());
		menu(2);
		conflict("f.txt");
		press(BUTTON_NEUTRAL); // Ignore
		// copyRunning drops once the batch is done, which makes it the wait condition after each
		// answer.
		waitFor(() -> !a.copyRunning);
		assertEquals("old", read(f));
		assertEquals("new", read(g));
		// g.txt is made again so that both items conflict; the single dialog ticked below must
		// then answer both.
		mk(root, "dst/g.txt", "old");
		menu(2);
		conflict("f.txt");
		((CheckBox) dialog().findViewById(R.id.checkBox1)).setChecked(true);
		press(BUTTON_NEGATIVE); // Overwrite, apply to all
		waitFor(() -> !a.copyRunning);
		assertEquals("new", read(f));
		assertEquals("new", read(g));
	}

	@Test
	public void ignoringAFolderStillCopiesASiblingWhoseNameStartsWithIt() throws IOException {
		mk(root, "src/a/x.txt", "x"); mk(root, "src/ab/y.txt", "y"); mk(root, "dst/a", null);
		start();
		pasteFromSrcIntoDst("a", "ab");
		conflict("a");
		// "ab" begins with "a" but is a different folder, so it must still be copied.
		press(BUTTON_NEUTRAL); // Ignore the folder and its contents
		waitFor(() -> !a.copyRunning);
		assertFalse(new File(root, "dst/a/x.txt").exists());
		assertEquals("y", read(new File(root, "dst/ab/y.txt")));
	}

	@Test
	public void copyErrorSkipsTheFileAndGoesOn() throws IOException {
		mk(root, "src/x", "new"); mk(root, "src/y.txt", "y"); mk(root, "dst/x/keep.txt", "k");
		start();
		pasteFromSrcIntoDst("x", "y.txt");
		conflict("x");
		// src/x is a file and dst/x a folder holding a file, so overwriting fails; y.txt must
		// still be copied, and keep.txt must survive.
		press(BUTTON_NEGATIVE); // Overwrite the folder x: the copy fails
		waitFor(() -> !a.copyRunning);
		assertEquals("y", read(new File(root, "dst/y.txt")));
		assertEquals("k", read(new File(root, "dst/x/keep.txt")));
		assertFalse(a.progressDialog.isShowing());
	}

	@Test
	public void cancelInProgressDialogStopsCopyAndRemovesPartialFile() throws Exception {
		mk(root, "src/f.txt", "f"); mk(root, "dst", null);
		CountDownLatch go = new CountDownLatch(1);
		Thread[] copier = new Thread[1];
		// holds the copy thread at its first log line, as a long copy would still be running
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				if (Thread.currentThread() instanceof CopyFileThread) {
					copier[0] = Thread.currentThread();
					try {
						go.await();
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
			}
		};
		start();
		pasteFromSrcIntoDst("f.txt");
		waitFor(() -> a.progressDialog.isShowing());
		// Cancel is pressed while the copy thread is held at its first log line, so the copy
		// cannot finish first.
		a.progressDialog.getButton(BUTTON_POSITIVE).performClick(); // Cancel
		idle();
		go.countDown();
		// Waits up to 10 s for the released copy thread to see the cancel and remove its
		// part-written file.
		copier[0].join(10000);
		idle();
		assertFalse(a.progressDialog.isShowing());
		assertFalse(new File(root, "dst/f.txt").exists());
	}

	@Test
	public void pasteRefusesSamePathAndOwnSubfolder() throws IOException {
		mk(root, "A/sub", null);
		start();
		// In select mode a row click ticks the row; pasting then goes into the folder it was
		// copied from, which is refused.
		menu(10); click("A"); menu(1);
		menu(2);
		waitFor(() -> showing(R.string.str_can_not_be_copied_to_a_same_path));
		press(BUTTON_NEGATIVE);
		// Pasting A into its own subfolder sub is refused, and no A/sub/A is made.
		click("A"); click("sub");
		menu(2);
		waitFor(() -> showing(R.string.str_directory_can_not_be_copied_to_a_sub_directory));
		assertFalse(new File(root, "A/sub/A").exists());
	}

	@Test
	public void moveWithinPhoneRenamesIntoPickedFolder() throws IOException {
		mk(root, "A/x.txt", "x"); mk(root, "f.txt", "f"); mk(root, "dst", null);
		start();
		menu(10); click("A"); click("f.txt"); menu(12);
		ListView targets = dialog().findViewById(R.id.dialoglist);
		// The destination is found by name, because the dialog's rows may include others before
		// it.
		int pos = rowNames(targets.getAdapter()).indexOf("dst");
		targets.performItemClick(null, pos, pos);
		idle();
		press(BUTTON_POSITIVE);
		// A move within the phone keeps the content and removes the source row from the list.
		waitFor(() -> names().equals(asList("dst")));
		assertEquals("x", read(new File(root, "dst/A/x.txt")));
		assertEquals("f", read(new File(root, "dst/f.txt")));
		assertFalse(new File(root, "f.txt").exists());
	}

	@Test
	public void moveToDriveCopiesThenDeletesAndAsksOnConflicts() throws IOException {
		File drive = drive();
		mk(drive, "A/old.txt", "o"); mk(drive, "f.txt", "old"); mk(drive, "g.txt", "old");
		mk(root, "A/a.txt", "a"); mk(root, "B/b.txt", "b"); mk(root, "f.txt", "new"); mk(root, "g.txt", "new");
		start();
		menu(10); click("A"); click("B"); click("f.txt"); click("g.txt"); menu(12);
		AlertDialog first = dialog();
		((Spinner) first.findViewById(R.id.sPath)).setSelection(0); // My OTG
		// Switching the spinner replaces the dialog, so the wait is for a new dialog that is
		// showing.
		waitFor(() -> dialog() != first && dialog().isShowing());
		press(BUTTON_POSITIVE);
		// A drive move asks about each conflict in queue order: Ignore on folder A keeps all of A
		// on the phone, unmerged.
		conflict("A");
		press(BUTTON_NEUTRAL); // Ignore the folder and its contents
		conflict("f.txt");
		press(BUTTON_NEUTRAL); // Ignore
		conflict("g.txt");
		press(BUTTON_NEGATIVE); // Overwrite
		waitFor(() -> !a.copyRunning);
		// B had no conflict, so it is copied and then deleted from the phone; g.txt is overwritten
		// and deleted, while the ignored f.txt stays in both places.
		assertEquals("b", read(new File(drive, "B/b.txt")));
		assertFalse(new File(root, "B").exists());
		assertTrue(new File(root, "A/a.txt").exists());
		assertFalse(new File(drive, "A/a.txt").exists());
		assertEquals("old", read(new File(drive, "f.txt")));
		assertEquals("new", read(new File(root, "f.txt")));
		assertEquals("new", read(new File(drive, "g.txt")));
		assertFalse(new File(root, "g.txt").exists());
	}

	@Test
	public void deletesCheckedFilesAndFoldersAfterWarning() throws IOException {
		mk(root, "A/x.txt", "x"); mk(root, "f.txt", "f"); mk(root, "keep.txt", "k");
		start();
		menu(10); click("A"); click("f.txt"); menu(3);
		assertMessage(R.string.str_are_you_sure_to_delete);
		press(BUTTON_POSITIVE);
		waitFor(() -> names().equals(asList("keep.txt")));
		assertFalse(new File(root, "A").exists());
		assertFalse(new File(root, "f.txt").exists());
	}

	@Test
	public void createsFolderAndWarnsOnExistingName() {
		start();
		menu(4);
		((EditText) dialog().findViewById(R.id.et_creatfolder)).setText("New");
		press(BUTTON_POSITIVE);
		waitFor(() -> names().equals(asList("New")));
		assertTrue(new File(root, "New").isDirectory());
		assertEquals(a.getString(R.string.str_success), ShadowToast.getTextOfLatestToast());
		menu(4);
		((EditText) dialog().findViewById(R.id.et_creatfolder)).setText("New");
		press(BUTTON_POSITIVE);
		// A second folder with the same name is refused with the name followed by str_file_exists;
		// Cancel reopens the create dialog.
		assertEquals("New " + a.getString(R.string.str_file_exists), shadowOf(dialog()).getMessage().toString());
		press(BUTTON_NEGATIVE);
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.et_creatfolder)); // the create dialog again
	}

	@Test
	public void renamesCheckedRow() throws IOException {
		mk(root, "f.txt", "f");
		start();
		menu(10); click("f.txt"); menu(5);
		EditText name = dialog().findViewById(R.id.renamefolder);
		// The rename box starts with the ticked row's name.
		assertEquals("f.txt", name.getText().toString());
		name.setText("g.txt");
		press(BUTTON_POSITIVE);
		waitFor(() -> names().equals(asList("g.txt")));
		assertEquals("f", read(new File(root, "g.txt")));
	}

	@Test
	public void searchJumpsToAndExecutesThePickedMatch() throws IOException {
		File report = mk(root, "A/report.txt", "r");
		mk(root, "B/notes.txt", "n");
		start();
		search("REPORT");
		AlertDialog results = dialog();
		press(BUTTON_NEUTRAL); // Jump to, nothing picked
		// Jump with nothing picked shows the str_not_select_file toast, and a new result dialog
		// replaces the old one.
		assertEquals(a.getString(R.string.str_not_select_file), ShadowToast.getTextOfLatestToast());
		assertNotSame(results, dialog());
		// Row 0 is the only match, report.txt, because the search helper waits for exactly one
		// hit.
		dialog().getListView().performItemClick(null, 0, 0);
		press(BUTTON_NEUTRAL);
		waitFor(() -> names().equals(asList("back", "report.txt")));
		search("report");
		dialog().getListView().performItemClick(null, 0, 0);
		press(BUTTON_POSITIVE); // Execute
		assertEquals(Uri.fromFile(report), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void aboutOpensAboutScreen() {
		start();
		menu(7);
		assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void externalSdPathWarnsInsteadOfActing() throws IOException {
		// A folder named ext_sd under the phone root takes the external-card warning for create
		// and delete, and its file stays.
		mk(root, "ext_sd/f.txt", "f");
		start();
		click("ext_sd");
		menu(4);
		assertMessage(R.string.str_can_not_operate_on_external_sd_card);
		press(BUTTON_NEGATIVE);
		menu(10); click("f.txt"); menu(3);
		assertMessage(R.string.str_can_not_operate_on_external_sd_card);
		press(BUTTON_NEGATIVE);
		assertTrue(new File(root, "ext_sd/f.txt").exists());
	}

	// ---- helpers

	private void start() {
		// Started with an explicit intent; settle then waits for the first listing.
		controller = Robolectric.buildActivity(MyPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyPhoneActivity.class)).setup();
		a = controller.get();
		settle();
	}

	private void idle() {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private void waitFor(BooleanSupplier done) {
		// The looper is idled before each check, and the test gives up after 1000 rounds of about
		// 10 ms each.
		for (int i = 0; ; i++) { // about 10 s
			idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", i < 1000);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the worker thread and the main looper run until both have nothing left. */
	private void settle() {
		// Three rounds, because a worker task can post main-thread work that in turn posts to the
		// worker again; one marker would only cover the first layer.
		for (int i = 0; i < 3; i++) {
			CountDownLatch done = new CountDownLatch(1);
			// The worker runs its tasks in order, so once this marker runs, everything posted
			// before it has run too.
			a.workerHandler.post(done::countDown);
			waitFor(() -> done.getCount() == 0);
		}
	}

	private List<Object> rowNames(ListAdapter adapter) {
		List<Object> n = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Folder and file rows are FileProperties and show their name, while rows such as
			// "back" are plain strings.
			n.add(item instanceof FileProperties ? ((FileProperties) item).getName() : item);
		}
		return n;
	}

	private List<Object> names() {
		return rowNames(((ListView) a.findViewById(android.R.id.list)).getAdapter());
	}

	private void click(String name) {
		int i = names().indexOf(name);
		assertTrue(name, i >= 0);
		((ListView) a.findViewById(android.R.id.list)).performItemClick(null, i, i);
		settle();
	}

	/** Copies the named rows of src, then pastes them in dst, as a user does with the menu. */
	private void pasteFromSrcIntoDst(String... names) {
		click("src");
		menu(10);
		for (String name : names)
			click(name);
		menu(1);
		click("back");
		click("dst");
		menu(2);
	}

	/** Picks a menu item from the menu the activity offers now. */
	private void menu(int id) {
		RoboMenu m = new RoboMenu(a);
		a.onPrepareOptionsMenu(m);
		assertNotNull("menu item " + id, m.findItem(id));
		a.onOptionsItemSelected(m.findItem(id));
		idle();
	}

	private void back() {
		// onKeyDown is called directly, with no up event, so only the down handling is tested.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private void search(String text) {
		menu(6);
		((EditText) dialog().findViewById(R.id.searchfolder)).setText(text);
		press(BUTTON_POSITIVE);
		// Waits for exactly one hit, so this helper fits only searches that match a single file.
		waitFor(() -> "Found 1 file(s)".equals(String.valueOf(shadowOf(dialog()).getTitle())) && dialog().isShowing());
	}

	private AlertDialog dialog() {
		// Returns the latest dialog even after it is dismissed, so callers check isShowing where
		// that matters.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	private boolean showing(int message) {
		// String.valueOf turns a missing message into "null", so the comparison is false rather
		// than throwing.
		return dialog() != null && dialog().isShowing() && a.getString(message).equals(String.valueOf(shadowOf(dialog()).getMessage()));
	}

	private void assertMessage(int message) {
		assertTrue(a.getString(message), showing(message));
	}

	/** Waits for the Overwrite / Ignore / Cancel dialog about the named item. */
	private void conflict(String name) {
		// Matching "/" + name keeps "a" from matching a source path that ends in "/ab".
		waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.textSourcePath) != null
				&& ((TextView) dialog().findViewById(R.id.textSourcePath)).getText().toString().endsWith("/" + name));
	}

	private File drive() {
		// Uses whatever folder detectOtgPath reports as the drive, emptied and remade for this
		// test.
		File d = new File(StorageConfig.detectOtgPath());
		MyOtgActivityTest.deleteAll(d);
		d.mkdirs();
		return d;
	}

	private static File mk(File base, String path, String text) throws IOException {
		File f = new File(base, path);
		// A null text makes a folder; any other text makes a file, with its parent folders, in the
		// platform charset.
		if (text == null) {
			f.mkdirs();
		} else {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes());
		}
		return f;
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()));
	}
}
