/*
 * Robolectric tests for the Music and Movies tabs. Each test writes files under DRIVE, starts the
 * host through StartAndTabsTest's helpers, opens tab 2 or 3 and waits for the scan to settle.
 * Playback runs on ShadowMediaPlayer, whose clock moves only when the main looper is idled for a
 * span, so idleFor is how play time passes. Helpers read rows from adapter items, screen text by
 * view id, and button icons by the resource id their drawable came from.
 */
package com.sylerel.android.usb.otg;

import static com.sylerel.android.usb.otg.StartAndTabsTest.DRIVE;
import static com.sylerel.android.usb.otg.StartAndTabsTest.back;
import static com.sylerel.android.usb.otg.StartAndTabsTest.openTab;
import static com.sylerel.android.usb.otg.StartAndTabsTest.startHost;
import static com.sylerel.android.usb.otg.StartAndTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Music and Movies tabs on a drive folder the stand-in mount reports. */
@RunWith(RobolectricTestRunner.class)
public class MusicMoviesTest {
	static final int DURATION = 185000; // "03:05"
	/**
	 * music() and movies() each replace this with a freshly started host.
	 */
	S_PlusActivity host;

	@Before
	public void setUp() {
		StartAndTabsTest.resetApp();
	}

	/** Creates a drive file; music files get a duration, as a device reads it from the file. */
	static File put(String name) throws IOException {
		File f = new File(DRIVE, name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		// Every file put here, not only music, gets a 185 s duration registered under its path, so
		// a player prepared on it reports DURATION.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		return f;
	}

	static Set<String> rows(Activity a) {
		// Row names are collected into a set, so scan order does not matter.
		ListAdapter adapter = ((ListView) a.findViewById(android.R.id.list)).getAdapter();
		Set<String> names = new HashSet<>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add((String) adapter.getItem(i));
		return names;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int icon(ImageButton b) {
		// The resource id the drawable was created from tells the play, pause and repeat icons
		// apart.
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	MusicActivity music() {
		host = startHost().get();
		MusicActivity m = (MusicActivity) openTab(host, 2);
		// States 3 and 2 both end the scan. 3 follows a listed result, and 2 is the no-drive
		// screen asserted below. Waiting on either keeps the helper usable for both cases.
		waitFor(() -> m.state == 3 || m.state == 2);
		return m;
	}

	MoviesActivity movies() {
		host = startHost().get();
		MoviesActivity m = (MoviesActivity) openTab(host, 3);
		waitFor(() -> m.state == 3 || m.state == 2);
		return m;
	}

	String track(MusicActivity m, int i) {
		return ((FileProperties) m.tracks.get(i)).getName();
	}

	void click(Activity a, int row) {
		((ListView) a.findViewById(android.R.id.list)).performItemClick(null, row, row);
	}

	@Test
	public void musicListsTheDrivesMusicFiles() throws IOException {
		// Only a.mp3 and sub/b.ogg should appear. The text file and the dot-name are left out, and
		// the subfolder file shows by name alone.
		put("a.mp3");
		put("sub/b.ogg");
		put("notes.txt");
		put(".hidden.mp3");
		MusicActivity m = music();
		assertEquals(new HashSet<>(Arrays.asList("a.mp3", "b.ogg")), rows(m));
	}

	@Test
	public void withoutDriveMusicAndMoviesShowNoUsbScreen() {
		MyOtgActivityTest.deleteAll(DRIVE);
		MusicActivity m = music();
		assertEquals(2, m.state);
		assertEquals(m.getString(R.string.str_no_USB), text(m, R.id.textName));
		MoviesActivity mv = movies();
		assertEquals(2, mv.state);
		assertEquals(mv.getString(R.string.str_no_USB), text(mv, R.id.textName));
	}

	@Test
	public void rowsAndButtonsPlayTracks() throws IOException {
		put("a.mp3");
		put("b.mp3");
		put("c.mp3");
		MusicActivity m = music();
		click(m, 1);
		assertEquals(track(m, 1), m.musicNameText.getText().toString());
		assertTrue(m.player.isPlaying());
		assertEquals(DURATION, m.seekBar.getMax());
		assertEquals(R.drawable.pause_select, icon(m.pauseButton));
		// After 1500 ms of play the clock shows 00:01, since whole seconds are shown, and the
		// bar's progress may lie between 1000 and 1500.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("00:01", text(m, R.id.currenttime));
		assertEquals("03:05", text(m, R.id.totaltime));
		assertEquals(1250, m.seekBar.getProgress(), 250);

		m.pauseButton.performClick();
		assertFalse(m.player.isPlaying());
		assertEquals(R.drawable.play_select, icon(m.pauseButton));
		m.pauseButton.performClick();
		assertTrue(m.player.isPlaying());
		assertEquals(1500, m.player.getCurrentPosition(), 100); // resumed, not restarted
		m.pauseButton.performClick();
		drag(m.seekBar); // a paused track is sought and stays paused
		assertEquals(DURATION / 2, m.player.getCurrentPosition(), 1000);
		assertFalse(m.player.isPlaying());
		m.pauseButton.performClick();

		// From track 1, Next goes to 2 and then wraps to 0. Prev from 0 wraps back to 2.
		m.nextButton.performClick();
		assertEquals(track(m, 2), m.musicNameText.getText().toString());
		m.nextButton.performClick();
		assertEquals(track(m, 0), m.musicNameText.getText().toString());
		m.prevButton.performClick();
		assertEquals(track(m, 2), m.musicNameText.getText().toString());
		assertTrue(m.player.isPlaying());

		// dragging the seek bar to the middle seeks there and plays on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the bar follows the new track
		drag(m.seekBar);
		assertEquals(DURATION / 2, m.player.getCurrentPosition(), 1000);
		assertTrue(m.player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		String[] shown = text(m, R.id.currenttime).split(":");
		// The shown mm:ss must match the position within a second: 93200 ms against 01:33 gives 93
		// and 93.
		assertEquals(m.player.getCurrentPosition() / 1000, Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]), 1);

		// at the last track's end, repeat-all starts the list again (Play/Pause set the listener)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
		assertEquals(0, m.trackIndex);
		assertEquals(track(m, 0), m.musicNameText.getText().toString());
		assertTrue(m.player.isPlaying());
		// A second full duration ends track 0 and moves on to track 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
		assertEquals(track(m, 1), m.musicNameText.getText().toString());

		// Stop resets the shown time to 00:00 and the icon to play.
		m.stopButton.performClick();
		assertFalse(m.player.isPlaying());
		assertEquals("00:00", text(m, R.id.currenttime));
		assertEquals(R.drawable.play_select, icon(m.pauseButton));
		m.pauseButton.performClick(); // after Stop, Play starts the track over
		assertTrue(m.player.isPlaying());
		assertEquals(0, m.player.getCurrentPosition(), 100);
	}

	/** Drags the bar's thumb to its middle, as a finger does. */
	static void drag(SeekBar bar) {
		// This is the middle of the track between the paddings. For width 200 and paddings 10 and
		// 10, x = 10 + 180 / 2 = 100.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
		// Idling delivers anything the bar's listener posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withRepeatOffTheListEndStops() throws IOException {
		put("a.mp3");
		put("b.mp3");
		MusicActivity m = music();
		// This turns repeat off from its default of on. Row 1 is then the last of the two tracks.
		m.repeatButton.performClick();
		click(m, 1);
		// The track is paused and resumed, as in rowsAndButtonsPlayTracks, before it is left to
		// run out.
		m.pauseButton.performClick();
		m.pauseButton.performClick();
		// One extra second past DURATION makes sure the end of the track has been reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1000));
		assertFalse(m.player.isPlaying());
		// The index returns to 0, but nothing plays.
		assertEquals(0, m.trackIndex);
		assertEquals(R.drawable.play_select, icon(m.pauseButton));
	}

	@Test
	public void repeatButtonTogglesAndTheNextStartReadsIt() throws IOException {
		put("a.mp3");
		MusicActivity m = music();
		assertTrue(m.repeatAll);
		assertEquals(R.drawable.repeat_all, icon(m.repeatButton));
		m.repeatButton.performClick();
		assertEquals(R.drawable.repeat_off, icon(m.repeatButton));
		// getBoolean's default is the opposite of the expected value, so a missing key fails the
		// check. The same holds below.
		assertFalse(m.getSharedPreferences("airdrive.pref", 0).getBoolean("music_repeat_on_off", true));

		// A second music() builds a new host and tab, which must read the saved off setting.
		MusicActivity next = music();
		assertFalse(next.repeatAll);
		assertEquals(R.drawable.repeat_off, icon(next.repeatButton));
		next.repeatButton.performClick();
		assertEquals(R.drawable.repeat_all, icon(next.repeatButton));
		assertTrue(next.getSharedPreferences("airdrive.pref", 0).getBoolean("music_repeat_on_off", false));
	}

	@Test
	public void moviesListsVideosAndARowOpensThePlayer() throws IOException {
		File movie = put("a.mp4");
		put("sub/b.mkv");
		put("song.mp3");
		MoviesActivity m = movies();
		assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mkv")), rows(m));
		// The order of movieList is not fixed, so the row holding a.mp4 is looked up.
		int row = ((FileProperties) m.movieList.get(0)).getName().equals("a.mp4") ? 0 : 1;
		click(m, row);
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertEquals(movie.getPath(), view.getData().getPath());

		movie.delete(); // unreadable now: the drive is gone
		click(m, row);
		// null means no activity was started for the deleted file.
		assertNull(shadowOf(m).getNextStartedActivity());
		assertEquals(m.getString(R.string.str_no_USB), text(m, R.id.textName));
	}

	/** Refresh shows the loading screen and rescans, About opens AboutActivity, Back asks first. */
	void refreshAboutAndLeave(Activity a, IntSupplier state, String added) throws IOException {
		// The file is added after the first scan, so only a rescan can list it.
		put(added);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(a).clickMenuItem(1);
		// Waiting until the main looper has a task pending, and then running that one task, lets
		// the test see the loading state before the scan ends.
		waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).runOneTask(); // the first screen the rescan sends
		assertEquals(1, state.getAsInt());
		assertEquals(a.getString(R.string.str_Loading), text(a, R.id.textName));
		waitFor(() -> state.getAsInt() == 3);
		assertTrue(rows(a).contains(added));

		// Menu item 3 opens About, menu item 1 refreshes.
		shadowOf(a).clickMenuItem(3);
		assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		back(a);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.str_leave), shadowOf(dialog).getMessage().toString());
		assertFalse(a.isFinishing()); // waits for the answer
		// The negative answer keeps the tab open. The positive answer below finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		back(a);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing()); // on a device the host closes with it (Activity.finishFromChild)
	}

	@Test
	public void musicRefreshAboutAndLeave() throws IOException {
		put("a.mp3");
		MusicActivity m = music();
		// The supplier reads state on each call, so the shared helper polls the live field.
		refreshAboutAndLeave(m, () -> m.state, "b.mp3");
	}

	@Test
	public void moviesRefreshAboutAndLeave() throws IOException {
		put("a.mp4");
		MoviesActivity m = movies();
		refreshAboutAndLeave(m, () -> m.state, "b.mp4");
	}
}
