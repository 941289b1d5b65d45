/*
 * Lists video files found under the OTG storage path detected at startup. onCreate starts a
 * HandlerThread and builds workerHandler on it; onResume and the Refresh menu item reset movieList
 * and post refreshTask there. uiHandler is bound to the main looper. The state field controls
 * rescans: 1 or 3 skips the scan on resume, and 1 also blocks Refresh. Back asks for confirmation,
 * and onDestroy clears the handlers and quits the thread.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.usb.tool.StorageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoviesActivity extends AppCompatActivity {
	
	List movieList = new ArrayList();
	/**
	 * Read only, never written in this class; it gates onResume and Refresh.
	 */
	int state = 0;
	
	private String rootPath = null; 
	private String currentPath = null;
	
	final String getCurrentPath() {
		return this.currentPath;
	}
	
	private void setCurrentPath(String path){
		this.currentPath=path;
	}

	/** Recursively collects the video files below the given directory. */
	protected int scanDirectory(String dir) {
		// Returns 3 after the whole tree is walked and 2 once any exception is caught; the Message
		// only holds that code. Matches are appended to movieList, which is why onResume and
		// Refresh reset the list first.
		Message msg = Message.obtain();

		try {
			File directory = new File(dir);
			// listFiles returns null for a path that is not a readable directory, so files.length
			// throws; the catch below turns that into 2.
			File[] files = directory.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].canRead() && !files[i].isHidden()) {
					String filename=files[i].getName();
					// A directory named "x.mp4" passes this test, so it is both added as a movie
					// and scanned below.
					String extension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase(); 
					Log.i("getFileDir:","files[i].toString() = "+files[i].toString());
					if (extension.equals("3gp") || extension.equals("mp4")
							|| extension.equals("avi") || extension.equals("wmv")
							|| extension.equals("mpg") || extension.equals("mpeg")
							|| extension.equals("vob") || extension.equals("divx")
							|| extension.equals("flv") || extension.equals("f4v")
							|| extension.equals("mkv") || extension.equals("xvid")
							|| extension.equals("avc") || extension.equals("264")
							|| extension.equals("mov")|| extension.equals("m4v")) {
						movieList.add(new FileProperties (						
							files[i].getName(), files[i].getPath(),files[i].length(),files[i].lastModified(),
							files[i].isDirectory()));
					}
					// The recursive result is ignored, so a failure inside a subfolder is caught
					// there and the outer walk still returns 3.
					if (files[i].isDirectory())
						scanDirectory(files[i].toString());
				}
			}
			msg.arg1 = 3;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 2;
		}
		return msg.arg1;
	}
	
	private HandlerThread workerThread;
	Handler workerHandler;
	Handler uiHandler;
	ListView listView;
	
	Runnable scanTask = new MoviesScanTask(this);
	private Runnable refreshTask = new MoviesLoadTask(this);
	
	AdapterView.OnItemClickListener itemClickListener = new MoviesItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style the action bar
		ActionBar actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
		actionbar.setTitle("");
		
		rootPath = StorageConfig.detectOtgPath();
		// rootPath is fixed for the activity's lifetime; currentPath starts out equal to it.
		setCurrentPath(rootPath);		
		
		// onCreate runs on the main thread, so myLooper here is the main looper.
		uiHandler = new MoviesHandler(this, Looper.myLooper());
		workerThread = new HandlerThread("MoviesThread");
		workerThread.start();
		// getLooper blocks until the started thread has its looper ready.
		workerHandler = new Handler(workerThread.getLooper());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Group 0 with ids 1 and 3 is what onOptionsItemSelected switches on.
		menu.add(0, 1, 0, R.string.str_refresh);
		menu.add(0, 3, 0, R.string.str_about);
		return true;
	}

	TextView titleView;
	
	void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "video/*");
		startActivity(intent);
	}

	void showFileList(List pList) {
		// listView must be assigned before this runs, or it throws.
		listView.setAdapter(new FileListCheckBoxAdapter(this, pList, false));
	}

	protected void onDestroy() {
		super.onDestroy();		
		if (uiHandler != null)
			uiHandler.removeCallbacksAndMessages(null);
		if (workerHandler != null) {
			workerHandler.removeCallbacksAndMessages(scanTask);
			workerHandler.removeCallbacksAndMessages(refreshTask);
		}
		if(workerThread != null){
			// quit stops the worker looper, so queued tasks no longer run.
			workerThread.quit();
		}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(MoviesActivity.this)
			.setMessage(getResources().getText(R.string.str_leave).toString())
			.setPositiveButton(getResources().getText(R.string.str_ok).toString(), new MoviesFinishListener(this))
			.setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new MoviesNoopListener(this))
			.show();			
			// Consuming Back stops the default finish; leaving is left to the dialog's
			// positive-button listener.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getGroupId()) {
		case 0:		
			switch (item.getItemId()) {
			case 1:
				// A Refresh while state is 1 is ignored, so no second scan is queued.
				if (state != 1){
					this.movieList= new ArrayList();
					workerHandler.post(refreshTask);
				}	
				break;
			case 3:
				Intent intent = new Intent();
				intent.setClass(MoviesActivity.this, AboutActivity.class);
				startActivity(intent);						
			break;													
			default:
				break;
			}
			break;
		default:
			// Items outside group 0 go to the superclass.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, with state 0 every resume clears the list and queues a new scan.
		if ( state!= 1  && state != 3){
			this.movieList= new ArrayList();
			workerHandler.post(refreshTask);
		}
	}
	
}
