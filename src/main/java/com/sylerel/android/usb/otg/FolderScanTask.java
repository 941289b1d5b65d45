/*
 * Walks a folder tree on a background thread and gathers each folder that directly holds images,
 * setting its iconPath to its alphabetically first image. doInBackground calls runScan, which
 * recurses through scanFolder. Each such folder goes by publishProgress to onProgressUpdate, which
 * adds it to activity.folders on the main thread and refreshes the grid if one is shown. The final
 * state goes to activity.uiHandler, and onPostExecute shows a toast on success. Clearing
 * activity.loading stops the walk, which then yields null and sends no state message.
 */
package com.sylerel.android.usb.otg;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FolderScanTask extends AsyncTask {

	final PhotoFoldersActivity activity;

	FolderScanTask(PhotoFoldersActivity activity) {
		this.activity = activity;
	}

	private void logStep(String step) {
	}

	/**
	 * Returns WIFI_CONNECTE_SUCCESSED once this folder and all its subfolders are scanned,
	 * WIFI_CONNECTED_FAIL_2 after any exception, or null once loading is cleared.
	 */
	private Object scanFolder(FolderProperties folderProperties) {
		String[] imageExt = { "jpg", "jpeg", "bmp", "png", "gif" };

		Message msg = Message.obtain();
		List<FileProperties> dirList = new ArrayList<FileProperties>();
		List<FileProperties> fileList = new ArrayList<FileProperties>();
		String strPath = folderProperties.getPath();
		try {
			// listFiles gives null for an unreadable or non-directory path; the loop then throws,
			// and the catch returns WIFI_CONNECTED_FAIL_2.
			File files[] = new File(strPath).listFiles();

			for (int i = 0; i < files.length; i++) {
				if (!activity.loading)
					return null;
				if (files[i].canRead() && !files[i].isHidden()) {
					String fileName = files[i].getName();
					// This is the lowercased text after the last dot, so "IMG.JPG" gives "jpg"; a
					// name without a dot yields the whole name.
					String suffix = fileName.substring(
							fileName.lastIndexOf(".") + 1, fileName.length())
							.toLowerCase();
					Long fileSizeLong = files[i].length();
					Long dateLong = files[i].lastModified();
					Boolean isDir = files[i].isDirectory();
					String path = files[i].getPath();
					if (isDir) {
						dirList.add(new FileProperties(fileName, path,
								fileSizeLong, dateLong, isDir));
					} else if (suffix.equals(imageExt[0])||suffix.equals(imageExt[1])||
						suffix.equals(imageExt[2])||suffix.equals(imageExt[3])||suffix.equals(imageExt[4])) {
						fileList.add(new FileProperties(fileName, path,
								fileSizeLong, dateLong, isDir));
					}
				}
			}
			
			Collections.sort(dirList, new FileListComparator(this));
			Collections.sort(fileList, new ImageListComparator(this));

			// Only folders that hold images are published; a folder holding just subfolders is
			// never added.
			if (fileList.size() > 0) {
				folderProperties.iconPath = fileList.get(0).getPath();
				Log.d("PhotoFoldersActivity",
						"folderProperties.iconPath = "
								+ folderProperties.iconPath);
				publishProgress(new FolderProperties[] { folderProperties });
			}

			for (int i = 0; i < dirList.size(); i++) {
				if (dirList.get(i).isDir) {
					FolderProperties currentFolderProperties = new FolderProperties(
							dirList.get(i).getName(), dirList.get(i).getPath(), "",
							dirList.get(i).getSize(), dirList.get(i).getDate(),
							dirList.get(i).isDirectory());
					// The walk is depth-first in name order; the first subfolder result that is
					// not success ends this scan and is passed up unchanged.
					msg.obj = scanFolder(currentFolderProperties);
					if (msg.obj != TransferState.WIFI_CONNECTE_SUCCESSED)
						return msg.obj;
				}
			}
			msg.obj = TransferState.WIFI_CONNECTE_SUCCESSED;

		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = TransferState.WIFI_CONNECTED_FAIL_2;
			return msg.obj;
		}
		return msg.obj;
	}

	protected Object runScan(FolderProperties... params) {
		Message msg = Message.obtain();
		Object result = msg.obj = scanFolder(params[0]);
		// Sent by way of otgHandler so that it follows LoadFoldersRunnable's WIFI_CONNECTE_SUCCESSED.
		if (result != null)
			activity.otgHandler.post(() -> activity.uiHandler.sendMessage(msg));
		return result;

	}

	protected void onTaskDone(Object result) {
		logStep("onPostExecute");
		// Only a whole scan is done; a failed one shows the no-connection screen instead.
		if (result == TransferState.WIFI_CONNECTE_SUCCESSED)
			Toast.makeText(activity, "Done!", Toast.LENGTH_SHORT).show();

	}

	protected void notifyAdapterChanged(FolderProperties... values) {
		// Added here, on the main thread, where the grid's adapter reads the list.
		activity.folders.add(values[0]);
		// No grid before WIFI_CONNECTE_SUCCESSED, whose showFolders shows all folders found so far.
		if (activity.gridView == null)
			return;
		BaseAdapter adapter = (BaseAdapter) activity.gridView.getAdapter();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runScan((FolderProperties) params[0]);
	}


	@Override
	protected void onPostExecute(Object result) {
		onTaskDone(result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		notifyAdapterChanged((FolderProperties[]) values);
	}

}
