/*
 * Plays audio files found by walking the OTG storage tree and drives the playback controls around
 * a single shared MediaPlayer. Rescans run as runnables posted to workerHandler on the
 * "MusicThread" background thread, and results reach the screen through uiHandler on the main
 * looper. scanMusicFiles appends matches to tracks, and playTrack plays the entry at trackIndex.
 * The time labels and seek bar are refreshed by a runnable that scheduleProgressUpdate posts every
 * half second. The repeat choice is kept in shared preferences under repeatKey, and state decides
 * whether a menu refresh or a resume may start a new rescan.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylerel.android.usb.tool.StorageConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays audio files found under the OTG root. File work is posted to workerHandler on the
 * "MusicThread" background thread; uiHandler runs on the main looper.
 */
public class MusicActivity extends AppCompatActivity
{

  /**
   * Preference key for the repeat flag; onCreate reads it and saveRepeatSetting writes it.
   */
  private String repeatKey = "music_repeat_on_off";

  private HandlerThread workerThread; //MusicThread for background thread
  ListView listView;
  TextView titleView;
  public ImageButton nextButton, pauseButton, prevButton, stopButton, repeatButton;
  public TextView musicNameText, currenttimeText, totaltimeText;
  public SeekBar seekBar;
  public boolean isSeeking = false;
  /**
   * Created with the activity and released only in onDestroy, so every track reuses this one
   * player.
   */
  public MediaPlayer player = new MediaPlayer();
  public boolean isPaused = false;
  /**
   * Created during field initialisation, which happens on the main thread, so progress updates run
   * on the main looper.
   */
  Handler progressHandler = new Handler();
  /**
   * Value 1 blocks both the refresh menu item and the rescan on resume; value 3 blocks only the
   * rescan on resume.
   */
  int state = 0;
  /**
   * Index into tracks of the entry that playTrack plays and initViews names.
   */
  public int trackIndex;
  Handler uiHandler;
  Handler workerHandler;

  private String rootPath = null, currentDir = null;
  /**
   * Holds FileProperties entries; scanMusicFiles only ever appends to it, so it keeps growing
   * unless something else clears it.
   */
  List tracks = new ArrayList<FileProperties>();
  public boolean repeatAll = true;
  SharedPreferences prefs;

  private Runnable refreshRunnable = new MusicLoadTask(this);
  Runnable scanRunnable = new MusicScanTask(this);

  private Runnable progressRunnable = new MusicProgressUpdater(this);

  AdapterView.OnItemClickListener itemClickListener = new MusicItemClickListener(this);

  private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
  private View.OnClickListener pauseClickListener = new PlayPauseClickListener(this);
  private View.OnClickListener nextClickListener = new NextClickListener(this);
  private View.OnClickListener prevClickListener = new PreviousClickListener(this);
  private View.OnClickListener stopClickListener = new StopClickListener(this);
  private View.OnClickListener repeatClickListener = new RepeatClickListener(this);

  /**
   * Replaces the list adapter on each call, so the view shows exactly the list passed in.
   */
  void showFileList(List list)
  {
    this.listView.setAdapter(new FileListCheckBoxAdapter(this, list, false));
  }

  private void setCurrentDir(String dir)
  {
    currentDir = dir;
  }

  /**
   * commit writes synchronously, so the value is on disk before this method returns.
   */
  void saveRepeatSetting(boolean repeat) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(this.repeatKey, repeat);
    editor.commit();
  }

  /**
   * Plays tracks[trackIndex]; if the index is out of range, get throws an exception that none of
   * the catch blocks below handles.
   */
  final void playTrack(String track)
  {
    try
    {
      musicNameText.setText(((FileProperties)this.tracks.get(trackIndex)).getName());
      // reset returns the player to the idle state, which setDataSource requires when a track was
      // already loaded.
      player.reset();
      player.setDataSource(((FileProperties)this.tracks.get(trackIndex)).getPath());
      // Synchronous prepare blocks until the file is ready, so getDuration below is valid.
      player.prepare();
      isPaused = false;
      player.start();
      // The seek bar range is in milliseconds, matching the getCurrentPosition values that
      // updateTimeDisplay feeds it.
      seekBar.setMax(player.getDuration());
      return;
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      return;
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  final String getCurrentDir()
  {
    return this.currentDir;
  }

  /**
   * Shows the pause icon while audio plays and the play icon otherwise, including when the player
   * is null.
   */
  final void updatePauseButton()
  {
    if ((this.player != null) && (this.player.isPlaying()))
    {
      this.pauseButton.setImageResource(R.drawable.pause_select);
      return;
    }
    this.pauseButton.setImageResource(R.drawable.play_select);
  }

  /**
   * Splits milliseconds into minutes and seconds; for example, a duration of 185000 gives 3 and 5,
   * shown as "03:05". Nothing is updated while paused or stopped.
   */
  final void updateTimeDisplay()
  {
    if (this.player.isPlaying())
    {
      int durationM = this.player.getDuration() / 60000;
      int durationS = this.player.getDuration() % 60000 / 1000;
      Integer positionM = Integer.valueOf(this.player.getCurrentPosition() / 60000);
      Integer positionS = Integer.valueOf(this.player.getCurrentPosition() % 60000 / 1000);
      String curString = formatTime(positionM, positionS);
      String totalString = formatTime(Integer.valueOf(durationM), Integer.valueOf(durationS));
      if ((positionM > durationM) && (positionS > durationS))
      {
        Integer.valueOf(durationM);
        Integer.valueOf(durationS);
      }
      currenttimeText.setText(curString);
      totaltimeText.setText(totalString);
      // Progress is in milliseconds, the same unit setMax received in playTrack.
      seekBar.setProgress(this.player.getCurrentPosition());
    }
  }

  /**
   * Walks the tree depth first and returns 3 when the listing completes or 2 when any exception
   * occurs. A path that cannot be listed makes listFiles return null, so files.length throws and
   * the result is 2.
   */
  protected int scanMusicFiles(String path)
  {
    Message message = Message.obtain();
    try
    {
      File[] files = new File(path).listFiles();
      for(int index=0; index<files.length; index++){
        if ((files[index].canRead()) && (!files[index].isHidden()))
        {
          String extension = files[index].getName();
          // Takes the text after the last dot and lowercases it, so "Song.MP3" gives "mp3". A name
          // with no dot gives lastIndexOf -1, so the whole name is compared.
          extension = extension.substring(extension.lastIndexOf(".") + 1, extension.length()).toLowerCase();
          Log.i("getFileDir:", "files[i].toString() = " + files[index].toString());
          if ((extension.equals("mp3")) || (extension.equals("aac")) || (extension.equals("ogg")) || (extension.equals("mid")) || (extension.equals("mxmf")) ||
                  (extension.equals("rtttl")) || (extension.equals("rtx")) || (extension.equals("ota")) || (extension.equals("imy")) || (extension.equals("wav")) ||
                  (extension.equals("m4a")) || (extension.equals("xmf")) || (extension.equals("aif")) || (extension.equals("aifc")) ||  (extension.equals("aiff")))
          {
            this.tracks.add(new FileProperties(files[index].getName(), files[index].getPath(), Long.valueOf(files[index].length()), Long.valueOf(files[index].lastModified()), Boolean.valueOf(files[index].isDirectory())));
          }
          // Recursion ignores the child's return value, so a failure inside a subfolder still lets
          // the parent report 3.
          if (files[index].isDirectory()){
            scanMusicFiles(files[index].toString());
          }
        }
      }
      message.arg1 = 3;
      return message.arg1;
    }
    catch (Exception e){
      e.printStackTrace();
      message.arg1 = 2;
      return message.arg1;
    }
  }

  /**
   * Pads each part to two digits: (3, 7) gives "03:07", (12, 5) gives "12:05", and (3, 45) gives
   * "03:45". Values of 100 or more are printed in full.
   */
  String formatTime(Integer minutes, Integer seconds)
  {
    String zero = "0";
    if ((minutes.intValue() >= 10) && (seconds.intValue() >= 10))
    {
      return minutes.toString() + ":" + seconds.toString();
    }
    if ((minutes.intValue() < 10) && (seconds.intValue() < 10))
    {
      return zero + minutes.toString() + ":" + zero + seconds.toString();
    }
    if (minutes.intValue() < 10)
    {
      return zero + minutes.toString() + ":" + seconds.toString();
    }
    return minutes.toString() + ":" + zero + seconds.toString();
  }

  void initViews()
  {
    this.pauseButton = ((ImageButton)findViewById(R.id.pause));
    this.prevButton = ((ImageButton)findViewById(R.id.prev));
    this.nextButton = ((ImageButton)findViewById(R.id.next));
    this.stopButton = ((ImageButton)findViewById(R.id.stop));
    this.repeatButton = ((ImageButton)findViewById(R.id.repeat));
    // The repeat icon reflects repeatAll, which onCreate loads from preferences.
    if (this.repeatAll)
    {
      this.repeatButton.setImageResource(R.drawable.repeat_all);
    }
    else
    {
      this.repeatButton.setImageResource(R.drawable.repeat_off);
    }
    this.totaltimeText = ((TextView)findViewById(R.id.totaltime));
    this.currenttimeText = ((TextView)findViewById(R.id.currenttime));
    this.musicNameText = ((TextView)findViewById(R.id.musicname));
    // Guarded because get(trackIndex) on an empty list would throw.
    if (this.tracks.size() > 0)
      this.musicNameText.setText( ((FileProperties)this.tracks.get(this.trackIndex)).getName());
    this.seekBar = (SeekBar)findViewById(R.id.musicseekbar);
    this.prevButton.setOnClickListener(this.prevClickListener);
    this.pauseButton.setOnClickListener(this.pauseClickListener);
    this.nextButton.setOnClickListener(this.nextClickListener);
    this.stopButton.setOnClickListener(this.stopClickListener);
    this.repeatButton.setOnClickListener(this.repeatClickListener);
    this.seekBar.setOnSeekBarChangeListener(this.seekListener);
  }

  /**
   * Removing any pending callback first keeps at most one progress update queued.
   */
  void scheduleProgressUpdate()
  {
    this.progressHandler.removeCallbacks(this.progressRunnable);
    this.progressHandler.postDelayed(this.progressRunnable, 500L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    ActionBar actionBar = this.getSupportActionBar();
    actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_bar));
    actionBar.setTitle("");
    this.rootPath = StorageConfig.detectOtgPath();
    this.setCurrentDir(this.rootPath);
    this.trackIndex = 0;

    // Looper.myLooper() here is the main looper, because onCreate runs on the UI thread.
    this.uiHandler = new MusicHandler(this, Looper.myLooper());

    workerThread = new HandlerThread("MusicThread");
    // The thread must be started before getLooper, which waits for the looper to exist.
    workerThread.start();
    Looper looper = workerThread.getLooper();
    workerHandler = new Handler(looper);

    this.prefs = getSharedPreferences("airdrive.pref", MODE_PRIVATE);
    // A stored value wins; otherwise the default true is written, so later launches find the key.
    if (this.prefs.contains(this.repeatKey))
    {
      this.repeatAll = this.prefs.getBoolean(this.repeatKey, true);
      return;
    }
    saveRepeatSetting(this.repeatAll);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    // Group 0 with item ids 1 (refresh) and 3 (about), matched by onOptionsItemSelected.
    menu.add(0, 1, 0, R.string.str_refresh);
    menu.add(0, 3, 0, R.string.str_about);
    return true;
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    // Playback is stopped first, and release at the end frees the player, which cannot be used
    // afterwards.
    if (this.player.isPlaying())
      this.player.reset();
    if (this.uiHandler != null)
      this.uiHandler.removeCallbacksAndMessages(null);

    if (this.workerHandler != null) {
      this.workerHandler.removeCallbacksAndMessages(this.scanRunnable);
      this.workerHandler.removeCallbacksAndMessages(this.refreshRunnable);
    }

    if (this.progressHandler != null)
      this.progressHandler.removeCallbacks(this.progressRunnable);
    // quit stops the worker looper, so runnables still queued there never run.
    if (this.workerThread != null)
      this.workerThread.quit();
    this.player.release();
  }

  @Override
  public boolean onKeyDown(int keycode, KeyEvent keyevent){
    boolean result = false;
    switch (keycode){
      default:
        break;
      // Only Back is intercepted; every other key falls through to the superclass below.
      case KeyEvent.KEYCODE_BACK: {
        new android.app.AlertDialog.Builder(this)
                .setMessage(getResources().getText(R.string.str_leave).toString())
                .setPositiveButton(getResources().getText(R.string.str_ok).toString(), new MusicFinishListener(this))
                .setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new MusicNoopListener(this))
                .show();
        // consume the key so the activity stays open while the dialog asks
        return true;
      }
    }
    result = super.onKeyDown(keycode, keyevent);
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item){
    boolean result = true;
    switch (item.getGroupId()){
      default:
        result = super.onOptionsItemSelected(item);
        break;
      // For group 0, an item id other than 1 or 3 is ignored and the method still reports it as
      // handled.
      case 0:
        //refresh menu
        switch (item.getItemId()){
          default:
            break;
          // Refresh is ignored while state is 1. If a track is playing, it is stopped and the
          // index restarts at the first track before the rescan is posted.
          case 1: {
            if (this.state != 1) {
              if (this.player.isPlaying()) {
                this.player.reset();
                this.trackIndex = 0;
              }
              this.workerHandler.post(refreshRunnable);
              result = true;
            }
            break;
          }
          case 3: {
            Intent intent = new Intent();
            intent.setClass(this, AboutActivity.class);
            this.startActivity(intent);
            result = true;
            break;
          }
        }
       break;
    }
    return result;
  }

  @Override
  protected void onPause(){
    super.onPause();
  }

  @Override
  protected void onResume(){
    super.onResume();
    // Rescans on every resume unless state is 1 or 3.
    if ((this.state != 1) && (this.state != 3))
      this.workerHandler.post(refreshRunnable);
  }
}
