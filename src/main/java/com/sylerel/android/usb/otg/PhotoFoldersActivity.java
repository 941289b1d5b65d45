/*
 * Shows the folders holding photos on the OTG storage as a grid and lets the user open one.
 * Loading starts by posting loadRunnable to otgHandler on the "PhotosAlbumThread" background
 * thread, and results return through uiHandler on the main looper. An in-flight FolderScanTask is
 * cancelled before each reload. wifiState suppresses reloads while a connection is in progress,
 * and on resume also once it has succeeded. editMode is passed to the adapter and decides whether
 * the refresh menu item is offered.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.TransferState;

import java.util.ArrayList;
import java.util.List;

public class PhotoFoldersActivity extends AppCompatActivity
{

  AlertDialog dialog;
  /**
   * Posted on every refresh and on every resume that is allowed to reload.
   */
  Runnable loadRunnable = new ConnectingRunnable(this);
  Runnable loadFoldersRunnable = new LoadFoldersRunnable(this);
  /**
   * Created once with the activity; an AsyncTask can run only once, so this instance is never
   * restarted here.
   */
  FolderScanTask loadTask = new FolderScanTask(this);
  boolean loading = false;
  private HandlerThread otgThread;
  Handler otgHandler;
  String rootPath = null;
  TextView titleView;
  GridView gridView = null;
  TransferState wifiState = TransferState.NONE;
  Boolean editMode = false;

  List<FolderProperties> folders = null;
  List<Integer> allFolders = null;

  Handler uiHandler;

  /**
   * Has no effect once the task has finished; otherwise it clears the loading flag and cancels the
   * task, interrupting it if it is running.
   */
  private void cancelLoading()
  {
    if (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)
    {
      this.loading = false;
      this.loadTask.cancel(true);
    }
  }

  /**
   * Builds a new adapter on each call, which also resets the adapter's shared checked-item map.
   */
  void showFolders(List list)
  {
    this.gridView.setAdapter(new PhotoFoldersAdapter(this, list, this.gridView, this.editMode));
    this.gridView.setOnItemClickListener(new FolderClickListener(this));
    this.gridView.refreshDrawableState();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = this.getSupportActionBar();
    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
    actionBar.setTitle("");
    rootPath = StorageConfig.detectOtgPath();

    uiHandler = new PhotoFoldersHandler(this, Looper.myLooper());

    otgThread = new HandlerThread("PhotosAlbumThread");//background thread for folder work
    otgThread.start();

    // The background thread has already been started, so getLooper can return its looper.
    otgHandler = new Handler(otgThread.getLooper());
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    menu.add(0, 1, 0, R.string.str_refresh);
    menu.add(0, 3, 0, R.string.str_about);
    return true;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.uiHandler != null)
      this.uiHandler.removeCallbacksAndMessages(null);
    if (this.otgHandler != null)
    {
      // quit below stops the looper regardless of these removals, so pending folder work does not
      // run after destroy.
      this.otgHandler.removeCallbacksAndMessages(this.loadFoldersRunnable);
      this.otgHandler.removeCallbacksAndMessages(this.loadRunnable);
    }
    if (this.otgThread != null)
      this.otgThread.quit();
  }

  @Override
  public boolean onKeyDown(int keycode, KeyEvent event){
    boolean result = false;
    switch (keycode)
    {
      default:
        result = super.onKeyDown(keycode, event);
        break;
      // Back skips the superclass handler and reports the key as not handled.
      case KeyEvent.KEYCODE_BACK:
        result = false;
        break;
    }
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result = true;
    switch (item.getGroupId())
    {
      default:
        result = super.onOptionsItemSelected(item);
        break;
      case 0:
        switch (item.getItemId())
        {
          default:
            break;
          // Refresh is ignored while wifiState is WIFI_CONNECTING; otherwise the folder list is
          // replaced with an empty one before the reload is posted.
          case 1:
            if (this.wifiState != TransferState.WIFI_CONNECTING)
            {
              cancelLoading();
              this.folders = new ArrayList<FolderProperties>();
              new ArrayList<>();
              this.otgHandler.post(this.loadRunnable);
            }
            break;
          case 3:
            Intent intent = new Intent();
            intent.setClass(this, AboutActivity.class);
            startActivity(intent);
            break;
        }
        result = true;
        break;
    }
    return result;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Reloads on every resume unless a Wi-Fi connection is in progress or has succeeded.
    if ((this.wifiState != TransferState.WIFI_CONNECTING) && (this.wifiState != TransferState.WIFI_CONNECTE_SUCCESSED))
    {
      cancelLoading();
      otgHandler.post(this.loadRunnable);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // In edit mode only the refresh item is removed; otherwise the menu is rebuilt with the same
    // ids that onCreateOptionsMenu uses.
    if (this.editMode)
    {
      MenuItem refreshItem = menu.findItem(1);
      if (refreshItem != null)
        menu.removeItem(1);
    }
    else
    {
      menu.clear();
      menu.add(0, 1, 0, R.string.str_refresh);
      menu.add(0, 3, 0, R.string.str_about);
    }
    return true;
  }

  /**
   * Asks the media scanner to rescan the primary external storage root.
   */
  public void refreshMediaScan()
  {
    MediaScannerConnection.scanFile(this, new String[] { Environment.getExternalStorageDirectory().getPath() }, null, null);
  }
}
