/*
 * Browses a USB OTG storage root as a folder list and runs copy, move, delete, rename,
 * create-folder and search on checked rows. Two handlers split the work. statusHandler runs on the
 * main looper and reads a TransferState from each message; it either reloads the list or posts
 * copyTask, moveTask or fileListTask to workerHandler, whose HandlerThread runs them. Copy and
 * move use copyQueue one head entry at a time: pasteFile or moveFileTo makes a folder, asks about
 * a conflict, or starts a thread running copyFileContent, and each outcome drops the head and
 * signals statusHandler for the next one. onCreate must build rootPath, the spinner and both
 * handlers before any of this can run.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylerel.android.usb.tool.FileUtils;
import com.sylerel.android.usb.tool.MimeTypes;
import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.StorageInfo;
import com.sylerel.android.usb.tool.TransferState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Fields here are read and written from the UI thread, from the worker HandlerThread and from the
 * per-file copy threads started by startCopy and startMove.
 */
public class MyOtgActivity extends AppCompatActivity{

	/**
	 * Set in onCreate from StorageConfig.detectOtgPath(). loadFileList adds no "back" row when
	 * listing exactly this path, and updatePathSpinner strips it to build the spinner labels.
	 */
	public static String rootPath = null;
	
	/**
	 * Replaced on every loadFileList. Row i of checkBoxAdapter is entry i here, so every loop over
	 * the checked rows looks up getCheckedItems().get(i) with the same index. Index 0 may be the
	 * synthetic "back" entry, whose path is the parent folder.
	 */
	public static List<FileProperties> displayedFiles = new ArrayList<FileProperties>();
	/**
	 * Appended to by the recursive searchFiles and cleared before each search; the row positions
	 * in the result dialog index into it.
	 */
	List<FileProperties> searchResults = new ArrayList<FileProperties>();
	/**
	 * Ordered work list shared by copy and move. Index 0 is the entry being handled, and every
	 * outcome removes it before the next FILE_COPYING or FILE_MOVING message. collectCopyItems
	 * puts each folder before its contents, which the skip logic and the folder targets rely on.
	 */
	List<FileCopyProperties> copyQueue = new ArrayList<FileCopyProperties>();
	/**
	 * Folder rows of the move dialog, rebuilt by loadMoveList and possibly led by a "back" entry.
	 */
	List moveEntries =new ArrayList();
	/**
	 * Source folders met during a move. Each is inserted at index 0, so folders met later, which
	 * sit deeper, come first when moveTask deletes them.
	 */
	List<File> movedFolders = new ArrayList<File>();
	List selectionMarks = null;
	
	/**
	 * The listed folder. setCurrentPath and getCurrentPath keep it without a trailing slash, and
	 * onCreate sets it to rootPath.
	 */
	String currentPath = rootPath;
	public String currentLabel = "";

	/**
	 * Breadcrumb of visited folders, shown as labels relative to rootPath; pathAdapter holds the
	 * label strings.
	 */
	private Spinner pathSpinner;
	private ArrayAdapter pathAdapter;
	private FileListAdapter moveListAdapter;
	
	EditText renameInput;
	ListView fileListView;
	private ListView moveListView;
	FileListCheckBoxAdapter checkBoxAdapter;
	SearchFileListAdapter searchAdapter;
	
	AlertDialog confirmDialog;
	AlertDialog moveDialog;
	ProgressDialog progressDialog;
	private AlertDialog pendingDialog;
	CheckBox applyAllCheckBox;
	FileListProgressBarAdapter progressAdapter;
	
	ProgressDialog execProgressDialog;

	/**
	 * 0 while browsing, 10 after the Select menu item. Taps on rows only navigate at 0, Back
	 * returns it to 0, and onPrepareOptionsMenu builds a different menu for each value.
	 */
	int menuMode = 0;
	int moveIndex = 0;
	int pendingCount = 0;
	String searchText;
	/**
	 * Root that moved items land under. The move dialog sets it from the folder or storage picked;
	 * an empty value makes its OK button do nothing.
	 */
	String movePath = "";
	/**
	 * Reset to 0 at the start of each batch and on FILE_COPY_SUCCESSED. The conflict dialog sets
	 * it to 1 or 2 only when its apply-to-all box is ticked.
	 */
	int conflictPolicy = 0;// 0=ask 1=overwrite 2=ignore

	/**
	 * Cleared by either cancel path of progressDialog; the copy loop checks it once per chunk.
	 */
	boolean copyRunning = false;
	/**
	 * Last TransferState taken from a statusHandler message.
	 */
	TransferState opState = TransferState.NONE;

	/**
	 * Mirrors the adapter's checkable flag; showFileCheckList resets it to false on every reload.
	 */
	private Boolean selectionMode = false;

	/**
	 * Owns the looper behind workerHandler and is quit in onDestroy.
	 */
	private HandlerThread workerThread;

	/**
	 * Built in onCreate on the main looper, so list reloads and dialogs triggered from background
	 * threads run on the UI thread. Every message sent to it must carry a TransferState in obj,
	 * because handleMessage casts it.
	 */
	Handler statusHandler;
	Handler workerHandler;

	/**
	 * Posted to the worker only to bounce GET_FILE_LIST back to statusHandler, so the reload
	 * happens after any task already queued on the worker thread.
	 */
	Runnable fileListTask = new Runnable() {
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.obj = TransferState.GET_FILE_LIST;
			statusHandler.sendMessage(msg);
		}
	};

	// 點選檔案或資料夾
	AdapterView.OnItemClickListener fileItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// In selection mode a tap neither navigates nor opens a file.
			if (menuMode != 0) {
				return;
			}
			FileProperties entry = displayedFiles.get(position);
			File file = new File(entry.getPath());
			// The "back" row holds the parent folder as its path, so it takes this branch and
			// moves up one level.
			if (file.isDirectory()) {
				setCurrentPath(entry.getPath());
				Message msg = Message.obtain();
				msg.obj = TransferState.GET_FILE_LIST;
				statusHandler.sendMessage(msg);
			} else {
				openFile(file);
			}
		}
	};

	private DialogInterface.OnClickListener searchDialogListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {

			// The adapter's checkedItems map records the picked row; only its first key is used.
			int position = searchAdapter.checkedItems.isEmpty() ? -1 : (Integer) searchAdapter.checkedItems.keySet().iterator().next();
			// The rows' radio buttons keep the pick in the adapter; position is -1 when no row was picked.
			if (which == DialogInterface.BUTTON_NEGATIVE || position < 0) {
				return;
			}
			final File file = new File(searchResults.get(position).getPath());
			// Jump-to lists the folder that contains the result. Execute opens it only when it is
			// a file, so a picked folder with Execute does nothing.
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				Message msg = Message.obtain();
				setCurrentPath(file.getParent());
				msg.obj = TransferState.GET_FILE_LIST;
				statusHandler.sendMessage(msg);
			} else if (which == DialogInterface.BUTTON_POSITIVE && file.isFile()) {
				openFile(file);
			}
		}
	};

	// 處理複製佇列的下一個項目
	Runnable copyTask = new Runnable() {
		@Override
		public void run() {
			if (copyQueue.size() > 0) {
				FileCopyProperties item = copyQueue.get(0);
				// The destination folder is the current folder plus the item's parent relative to
				// its base path. With base /otg/a and current folder /otg/x, item /otg/a/sub/c.txt
				// has parent /otg/a/sub, suffix "/sub", and target /otg/x/sub. The selected folder
				// /otg/a/sub itself has parent /otg/a, empty suffix, and target /otg/x.
				String parent = new File(item.path).getParent();
				pasteFile(item.path, getCurrentPath() + parent.substring(item.getBasePath().length()));
			} else {
				Message msg = Message.obtain();
				msg.obj = TransferState.FILE_COPY_SUCCESSED;
				statusHandler.sendMessage(msg);
			}
		}
	};

	// 處理搬移佇列的下一個項目
	Runnable moveTask = new Runnable() {
		@Override
		public void run() {
			if (copyQueue.size() > 0) {
				FileCopyProperties item = copyQueue.get(0);
				// Same relative-path rule as copyTask, rooted at movePath instead of the current
				// folder. moveFileTo then appends the item's own name or relative path.
				String parent = new File(item.path).getParent();
				moveFileTo(item.path, movePath + parent.substring(item.getBasePath().length()));
			} else {
				// The moved folders go last, innermost first; delete keeps any folder that still
				// holds an item that was skipped.
				for (File folder : movedFolders) {
					folder.delete();
				}
				Message msg = Message.obtain();
				msg.obj = TransferState.FILE_COPY_SUCCESSED;
				statusHandler.sendMessage(msg);
			}
		}
	};

	// 刪除選取的檔案
	Runnable deleteTask = new Runnable() {
		@Override
		public void run() {
			// Deletes every checked row through FileUtils.deleteFile, leaves selection mode and
			// asks for a reload.
			for (int i = 0; i < displayedFiles.size(); i++) {
				if (checkBoxAdapter.getCheckedItems().get(i) != null) {
					FileUtils.deleteFile(displayedFiles.get(i).getPath());
				}
			}
			menuMode = 0;

			Message msg = Message.obtain();
			msg.obj = TransferState.GET_FILE_LIST;
			statusHandler.sendMessage(msg);
		}
	};

	// 建立複製佇列並開始貼上
	private Runnable execTask = new Runnable() {
		@Override
		public void run() {

			// Each clipboard entry is expanded into copyQueue with its own base path, the folder
			// it was copied from. A whole folder thus arrives as the folder followed by everything
			// under it.
			if (StorageConfig.copiedItems != null && StorageConfig.copiedItems.size() > 0) {
				copyQueue.clear();
				for (int i = 0; i < StorageConfig.copiedItems.size(); i++) {
					FileCopyProperties item = StorageConfig.copiedItems.get(i);
					collectCopyItems(item.path, item.getBasePath());
				}
				conflictPolicy = 0;
				// copyFileContent stops its read loop as soon as this is false, so it must be set
				// before the first file starts.
				copyRunning = true;
				if (execProgressDialog != null) {
					execProgressDialog.dismiss();
				}
				// Starts the first item directly on the worker thread. Later items follow through
				// FILE_COPYING messages.
				copyTask.run();
			}
		}
	};

	// 重新命名選取的檔案
	Runnable renameTask = new Runnable() {
		@Override
		public void run() {
			// Only the first checked row is renamed, because the loop breaks after it. The new
			// path is that row's folder with the typed name.
			for (int i = 0; i < displayedFiles.size(); i++) {
				if (checkBoxAdapter.getCheckedItems().get(i) != null) {
					renameFile(displayedFiles.get(i).getPath(), currentPath + "/" + renameInput.getText().toString());
					break;
				}
			}
			menuMode = 0;
			Message msg = Message.obtain();
			msg.obj = TransferState.GET_FILE_LIST;
			statusHandler.sendMessage(msg);
		}
	};

	// 主訊息系統 ------------------------------------------------------------------------------------------------------
	
	private Handler progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			// what selects the action. 1 is a chunk-progress update from the copy thread, 2 sets
			// up and shows the dialog for a new file, and 3 warns that the target is on the
			// external SD card. This handler is created on the activity's thread, so dialog calls
			// here run on the UI thread.
			switch (msg.what) {
			
				// 複件檔案狀態
				case 1:
					StorageInfo copyInfo = (StorageInfo) msg.obj;
					if (copyInfo.getSourceSize() > 0) {
						// The multiplication comes first so integer division keeps the percentage.
						// 16384 of 65536 bytes gives 1638400 / 65536 = 25. The size guard skips
						// empty files, which would divide by zero.
						progressDialog.setProgress((int) (copyInfo.getTransferedSize() * 100 / copyInfo.getSourceSize()));
					}
				break;

				// 起始狀態
				case 2:
					StorageInfo startInfo = (StorageInfo) msg.obj;
					if (execProgressDialog != null && execProgressDialog.isShowing()) {
						execProgressDialog.dismiss();
					}
					// arg1 is 1 for a move and 0 for a copy, as set by startMove and startCopy.
					if (msg.arg1 == 1)
						progressDialog.setTitle(R.string.str_move);
					else
						progressDialog.setTitle(R.string.str_copy);
					progressDialog.setMessage(startInfo.getName() + " -> " + startInfo.getPath());
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setMax(100);
					progressDialog.setProgress(0);
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							copyRunning = false;
						}
					});
					progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.str_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							copyRunning = false;
						}
					});
					progressDialog.setCanceledOnTouchOutside(false);
					// One ProgressDialog is reused for the whole batch. Each new file updates its
					// title and text in place and reopens it if a conflict dialog dismissed it.
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
				break;

				case 3:
					new AlertDialog.Builder(MyOtgActivity.this)
					.setTitle(R.string.str_warning)
					.setMessage(R.string.str_can_not_operate_on_external_sd_card)
					.setNegativeButton(R.string.str_ok, null).show();
				break;
			}
		}
	};

	void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		String type = getMimeType(file);
		if (type.equals("text/html")) {
			String data = file.getPath();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse("file://" + data);
			intent.setData(uri);
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		} else {
			intent.setDataAndType(Uri.fromFile(file), type);
		}
		startActivity(intent);
	}
	
	/**
	 * Refuses destinations on the external SD card with a what=3 warning. Otherwise it shows the
	 * dialog and copies on a fresh thread, so the worker thread is free while bytes move.
	 */
	void startCopy(final File fileFrom, final File fileTo) {
		if (StorageConfig.isExtSdPath(fileTo.toString())) {
			Message msg = Message.obtain();
			msg.what = 3;
			progressHandler.sendMessage(msg);
		} else {
			StorageInfo storageInfo = new StorageInfo(fileFrom.length(), 0, fileFrom.getPath(), fileTo.getPath());
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = storageInfo;
			msg.arg1 = 0;
			// Sent before the thread starts, so the start message is queued ahead of that file's
			// progress messages on the same handler.
			progressHandler.sendMessage(msg);

			new Thread() {
				@Override
				public void run() {
					copyFileContent(fileFrom, fileTo, false);
				}
			}.start();
		}
	}
	
	// 設定選取狀態
	private void setSelectionMode(Boolean selectionMode) {
		this.selectionMode = selectionMode;
		// The adapter decides whether rows show checkboxes; notifyDataSetChanged redraws them with
		// the new flag.
		checkBoxAdapter.setCheckable(selectionMode);
		checkBoxAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Drops one trailing slash: "/mnt/otg/" becomes "/mnt/otg", while "/a//" only becomes "/a/".
	 * An empty string is kept as it is.
	 */
	void setCurrentPath(String filePath){
		if ((filePath.length() > 0) && (filePath.charAt(filePath.length() - 1) == '/'))
			currentPath = filePath.substring(0, filePath.length() - 1);
		else
			currentPath = filePath;
	}

	// 顯示移動的避長列表
	private void loadMoveList(String filePath, int index)
	{
		Log.d("MyOtgActivity", "moveOnClick filePath ="+filePath);
		File[] fileArray;
		String str = "";
		
		// index names the storage root (0 OTG, 1 internal, 2 external SD). When the listed folder
		// equals that root, no "back" row is added.
		switch(index)
		{
		case 0 :
			str = StorageConfig.otgPath;
			break;
		case 1:
			str = StorageConfig.externalStorageDir;
			break;
		case 2:
			str = StorageConfig.extSdPath;
			break;
		}
		
		try {
			moveEntries = new ArrayList();
			File f = new File(filePath);
			// listFiles returns null for a missing or unreadable folder, and reading its length
			// then throws into the catch below.
			fileArray = f.listFiles();
			for (int i = 0; i < fileArray.length; i++) {
				File fd = fileArray[i];
				if (!fd.canRead() || fd.isHidden())
					continue;
				// 顯示資料夾
				if (fd.isDirectory()) {
					moveEntries.add(new FileProperties(fd.getName(), fd.getPath(), fd.length(), fd.lastModified(), fd.isDirectory()));
				}
			}
			// 排序
			Collections.sort(moveEntries,new Comparator(){
				@Override
                public int compare(Object o1, Object o2) {
					FileProperties directory1 = (FileProperties) o1;  
					FileProperties directory2 = (FileProperties) o2;  
                    return directory1.getName().compareToIgnoreCase(directory2.getName());
                }
            });
			
			 // The "back" entry carries the parent path and null size, time and directory flag;
			 // picking it in the dialog lists the parent.
			 if (!f.getPath().equals(str)) {
		            moveEntries.add(0, new FileProperties("back", f.getParent(), null, null, null));
		        }
		}  
		catch(Exception e){
			// Any failure while listing is shown as an unplugged device. The dialog cannot be
			// dismissed except by OK, which closes the activity.
			AlertDialog tmpDialog = new AlertDialog.Builder(MyOtgActivity.this)
			.setTitle(R.string.str_pls_plug_in_device)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();

			tmpDialog.setCancelable(false);
			tmpDialog.setCanceledOnTouchOutside(false);
		}	
	}	
	
	// 顯示點選檔案列表
	void showFileCheckList(List entries)
	{
		// A new adapter is built on each reload, so every checkbox mark is dropped and rows start
		// uncheckable.
		selectionMode = false;
		checkBoxAdapter = new FileListCheckBoxAdapter(this, entries, selectionMode);
        fileListView.setAdapter(checkBoxAdapter);
	}
	
	// 取得副檔名的設定檔
	private String getMimeType(File file) {
		String fileName = file.getName();
		String extName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.getDefault());
		String type = "";
		if (extName != "") {
			for (int i = 0; i < MimeTypes.MIME_TABLE.length; i++) {
				if (extName.equals(MimeTypes.MIME_TABLE[i][0])) {
					return MimeTypes.MIME_TABLE[i][1];
				}
			}
			type = "*/*";
		}
		return type;
	}

	/**
	 * Same as startCopy except that arg1 is 1 and copyFileContent deletes the source after a full
	 * copy.
	 */
	void startMove(final File fileFrom, final File fileTo) {
	    Log.i("MyOtgActivity", "moveTo");
	    Log.i("MyOtgActivity", "fileFrom = " +fileFrom);
	    Log.i("MyOtgActivity", "fileTo = " +fileTo);
	    
		if (StorageConfig.isExtSdPath(fileTo.toString())) {
			Message msg = Message.obtain();
			msg.what = 3;
			progressHandler.sendMessage(msg);
		} else {
			StorageInfo storageInfo = new StorageInfo(fileFrom.length(), 0, fileFrom.getPath(), fileTo.getPath());
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = storageInfo;
			msg.arg1 = 1;
			progressHandler.sendMessage(msg);

			new Thread() {
				@Override
				public void run() {
					copyFileContent(fileFrom, fileTo, true);
				}
			}.start();
		}
	}	
	
	// 顯示資料夾和檔案列表
	void loadFileList(String filePath) {
		
		try {
			Log.d("MyOtgActivity", "filePath="+filePath);
			// currentPath changes before the listing, so after a failure it still points at the
			// folder that could not be read.
			setCurrentPath(filePath);
			displayedFiles = new ArrayList();

			List tmpEntries = new ArrayList();
			File f = new File(filePath);
			File[] files = f.listFiles();
			Log.d("MyOtgActivity", "files="+files);

			// Readable, non-hidden folders are sorted first and files after them, each
			// case-insensitively. Entries "b.txt", "Music", "a.txt" and "docs" become [back, docs,
			// Music, a.txt, b.txt] below the root.
			for (int i = 0; i < files.length; i++) {
				File fd = files[i];
				if (!fd.canRead() || fd.isHidden())
					continue;
				if (fd.isDirectory()) {
					displayedFiles.add(new FileProperties(fd.getName(), fd.getPath(), fd.length(), fd.lastModified(), fd.isDirectory()));

				}
			}
			Collections.sort(displayedFiles, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					FileProperties directory1 = (FileProperties) o1;
					FileProperties directory2 = (FileProperties) o2;
					return directory1.getName().compareToIgnoreCase(directory2.getName());
				}
			});

			// Sort files
			for (int i = 0; i < files.length; i++) {
				File fd = files[i];
				if (!fd.canRead() || fd.isHidden())
					continue;
				if (!fd.isDirectory()) {
					tmpEntries.add(new FileProperties(fd.getName(), fd.getPath(), fd.length(), fd.lastModified(), fd.isDirectory()));
				}
			}
			Collections.sort(tmpEntries, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					FileProperties file1 = (FileProperties) o1;
					FileProperties file2 = (FileProperties) o2;
					return file1.getName().compareToIgnoreCase(file2.getName());
				}
			});

			for (int i = 0; i < tmpEntries.size(); i++) {
				displayedFiles.add((FileProperties) tmpEntries.get(i));
			}

			// Only the exact root path gets no "back" row, so Back from the root offers to leave
			// instead.
			if (!f.getPath().equals(rootPath)) {
				displayedFiles.add(0, new FileProperties("back", f.getParent(), null, null, null));
			}
		} catch (Exception e) {
			Log.d("MyOtgActivity", "exception2="+Log.getStackTraceString(e));
			Log.d("MyOtgActivity", "Exception="+e.getMessage());
			// As in loadMoveList, an unreadable folder is reported as a missing device and OK
			// finishes the activity.
			AlertDialog tmpDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_pls_plug_in_device).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();

			tmpDialog.setCancelable(false);
			tmpDialog.setCanceledOnTouchOutside(false);
		}
		
	}

	// 更新路徑狀態
	final void updatePathSpinner(File file) {
		String path="";
		
		
		// With rootPath /mnt/otg, the folder /mnt/otg/docs gets the label "/docs/" and the root
		// itself gets "/".
		if(file.getPath().equals(rootPath)) 
			path =  file.toString().replace(rootPath, "/");
		else
			path =file.getPath().replace(rootPath, "")+"/";
		
		 // For StorageConfig.otgPath the adapter is left as it is and only the selection moves.
		 if (!StorageConfig.otgPath.equals(file.toString())) {
			 for (int i = 0; i < pathAdapter.getCount(); i++) {
				 if (path.toString().equals(pathAdapter.getItem(i))) {
					 pathAdapter.remove((String) pathAdapter.getItem(i));
					 break;
				 }
			 }
			 // An existing copy of the label is removed first, so each path appears once and the
			 // latest visit sits at the end.
			 pathAdapter.add(path);
		 }
		
		 int position = pathAdapter.getPosition(path);
		 pathSpinner.setSelection(position);

		 // 若路徑狀態列超過10筆座小
		 if (pathAdapter.getCount() > 10) {
			 // Past 10 labels the oldest one after index 0 is dropped, so the "/" root label stays
			 // first.
			 pathAdapter.remove((String) pathAdapter.getItem(1));
		 }
	}
	
	// 顯示搜尋結果列表
	 final List searchFiles(String root, String filter) {
		 // Depth-first and case-insensitive: a name matches when it contains the filter. Hidden
		 // and unreadable entries are skipped, and a folder with no listing adds nothing.
		 File f1 = new File(root);
		 File[] files = f1.listFiles();
		 for (int i = 0; files != null && i < files.length; ++i) {
			 File f = files[i];
			 if (!f.canRead() || f.isHidden())
				 continue;
			 if (f.isDirectory()) {
				 if (f.getName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase()))
					 searchResults.add(new FileProperties(f.getName(), f.getPath(), f.length(), f.lastModified(), f.isDirectory()));
				 // Matching folders are added and still searched, so a folder and its matching
				 // children can both appear.
				 searchFiles(f.getPath(), filter);
			 } else if (f.canRead() && !f.isHidden() && !f.isDirectory()) {
				 if (f.getName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase()))
					 searchResults.add(new FileProperties(f.getName(), f.getPath(), f.length(), f.lastModified(), f.isDirectory()));
			 }
		 }

		 // Results go into the searchResults field, not a fresh list, so the caller clears it
		 // before each search.
		 return searchResults;
	 }
	 	 
	// 複製儲譽列表
	 final void collectCopyItems(String sourcePath, String basePath) {
		 // Builds the queue in pre-order: the folder, then each readable child, recursing into
		 // subfolders, all with the same basePath. /otg/a holding b.txt and sub/c.txt yields
		 // /otg/a, /otg/a/b.txt, /otg/a/sub and /otg/a/sub/c.txt, with children in listFiles
		 // order.
		 File f1 = new File(sourcePath);
		 if (f1.isDirectory()) {
			 copyQueue.add(new FileCopyProperties(f1.getName(), f1.getPath(), f1.length(), f1.lastModified(), f1.isDirectory(), basePath));
			 File[] files = f1.listFiles();
			 for (int i = 0; files != null && i < files.length; ++i) {
				 File f = files[i];
				 // Unlike the listing, hidden children are queued too; only unreadable ones are
				 // left out.
				 if (f.canRead() && f.isDirectory()) {
					 collectCopyItems(f.getPath(), basePath);
				 } else if (f.canRead() && !f.isDirectory()) {
					 copyQueue.add(new FileCopyProperties(f.getName(), f.getPath(), f.length(), f.lastModified(), f.isDirectory(), basePath));
				 }
			 }
		 } else {
			 copyQueue.add(new FileCopyProperties(f1.getName(), f1.getPath(), f1.length(), f1.lastModified(), f1.isDirectory(), basePath));
		 }
	 }
	 
	 // 更新現有路徑的字串
	 final String getCurrentPath() {
		 // Strips one trailing slash from the field itself before returning it, so later reads see
		 // the trimmed value too.
		 if ((currentPath.length() > 0) && (currentPath.charAt(currentPath.length() - 1) == '/'))
			 currentPath = currentPath.substring(0, currentPath.length() - 1);
		 return currentPath;
	 }
	 
	// 顯示搜尋的對話盒
	private void showSearchDialog() {
		final View view = LayoutInflater.from(this).inflate(R.layout.search, null);
		
		new AlertDialog.Builder(this).setTitle(R.string.str_search).setView(view).setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				EditText input = (EditText) view.findViewById(R.id.searchfolder);
				final String strFilter = input.getText().toString();

				// The search runs on its own thread under a loading dialog, starting at the listed
				// folder.
				execProgressDialog = ProgressDialog.show(MyOtgActivity.this, "", getResources().getText(R.string.str_Loading), true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						searchResults.clear();
						searchFiles(currentPath, strFilter);
						// The results dialog must be built on the UI thread, so the worker hands
						// off here after the search.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (execProgressDialog != null && execProgressDialog.isShowing()) {
									execProgressDialog.dismiss();
								}
								showSearchResults();
							}
						});
					}
				}).start();
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	 	 
	// 搜尋結果對話視窗
	final void showSearchResults() {
		// The result rows are built straight from searchResults, so the dialog's positions index
		// into that list.
		searchAdapter = new SearchFileListAdapter(this, searchResults, true);
		AlertDialog.Builder searchResultDialog = new AlertDialog.Builder(this);
		searchResultDialog.setTitle("Found " + searchResults.size() + " file(s)");
		searchResultDialog.setPositiveButton(R.string.str_execute, searchDialogListener).setNeutralButton(R.string.str_jump_to, searchDialogListener).setNegativeButton(R.string.str_cancel, searchDialogListener);
		// -1 means no row starts checked, which searchDialogListener reads as nothing picked.
		searchResultDialog.setSingleChoiceItems(searchAdapter, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		final AlertDialog dialog = searchResultDialog.create();
		dialog.getListView().setFastScrollEnabled(true);
		dialog.getListView().setScrollingCacheEnabled(false);
		dialog.getListView().setFocusableInTouchMode(false);
		dialog.show();
	}
	
	// 顯示重新命名的對話盒
	private void showRenameDialog() {
		// Rename is refused while the listed folder is on the external SD card.
		if (!StorageConfig.isExtSdPath(currentPath)) {
			final View view = LayoutInflater.from(this).inflate(R.layout.rename, null);
			renameInput = (EditText) view.findViewById(R.id.renamefolder);
			// Each checked row overwrites the text, so the field ends with the last checked name.
			// The menu offers Rename only when exactly one row is checked.
			for (int i = 0; i < displayedFiles.size(); i++) {
				if (checkBoxAdapter.getCheckedItems().get(i) != null) {
					renameInput.setText(displayedFiles.get(i).getName());
				}
			}
			new AlertDialog.Builder(this).setMessage(R.string.str_rename).setView(view).setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// An empty name posts nothing and leaves the file as it is.
					if (renameInput.getText().toString().length() > 0) {
						workerHandler.post(renameTask);
					}
				}
			}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_operate_on_external_sd_card).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}

	}
	
	// 刪除檔案訊息
	private void showDeleteDialog() {
		// Refused on the external SD card. On OK the deletion runs on the worker thread, and
		// statusHandler dismisses the loading dialog on the next message it handles.
		if (StorageConfig.isExtSdPath(currentPath)) {
			new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_operate_on_external_sd_card).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} else {
			new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_are_you_sure_to_delete).setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					execProgressDialog = ProgressDialog.show(MyOtgActivity.this, "", getResources().getText(R.string.str_Loading), true);
					workerHandler.post(new DeleteSelectedRunnable(MyOtgActivity.this));
				}
			}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}

	}

	// 建立新檔案訊息
	final void showCreateFolderDialog() {
	    final View view = LayoutInflater.from(this).inflate(R.layout.createfolder, null);
		if (StorageConfig.isExtSdPath(currentPath)) {
			new AlertDialog.Builder(this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_operate_on_external_sd_card).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.str_create_folder).setView(view).setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					EditText input = (EditText) view.findViewById(R.id.et_creatfolder);
					if (input.getText().toString().length() > 0) {
						File file = new File(currentPath + "/" + input.getText().toString());
						// mkdir makes one level only. It fails on an existing name or a missing
						// parent, and then no reload happens.
						boolean dirCreated = file.mkdir();
						if (dirCreated) {
							Message msg = Message.obtain();
							msg.obj = TransferState.GET_FILE_LIST;
							statusHandler.sendMessage(msg);
						}
					}
				}
			}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
	}
	
	// 複製檔案內容
	public void copyFileContent(File in, File out, boolean move) {
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		try {
			// Destinations on the external SD card get only the what=3 warning; no status message
			// follows for that entry.
			if (!StorageConfig.isExtSdPath(out.toString())) {
				int readed = 0;
				long sum = 0;
				// The file is copied in 32 KiB chunks, with one progress message per chunk.
				byte[] buf = new byte[32768];
				bos = new BufferedOutputStream(new FileOutputStream(out));
				bis = new BufferedInputStream(new FileInputStream(in));
				// copyRunning is tested after each read, so a cancel discards the chunk just read.
				// A 100000-byte file reports 32, 65, 98 and 100 percent.
				while ((readed = bis.read(buf, 0, buf.length)) != -1 && copyRunning) {
					sum += readed;
					bos.write(buf, 0, readed);

					// Progress is measured against the source's current length and the running
					// total of bytes written.
					long length = in.length();
					StorageInfo storageInfo = new StorageInfo(length, sum);

					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = storageInfo;

					if (move) {
						msg.arg1 = 1;
					} else {
						msg.arg1 = 0;
					}

					progressHandler.sendMessage(msg);
				}
				bos.flush();
				bis.close();
				bos.close();

				// Removes the queue head, which is the entry this file was copied for.
				if (copyQueue.size() > 0) {
					this.copyQueue.remove(0);
				}

				// After a cancel the partial output is deleted. FILE_COPY_SUCCESSED then clears
				// the queue, so the whole batch stops, not just this file.
				if (!copyRunning) {
					out.delete();
					Message msg = Message.obtain();
					msg.obj = TransferState.FILE_COPY_SUCCESSED;
					statusHandler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();

					// A move deletes the source only after a full copy. The status message makes
					// statusHandler post the matching task for the next head.
					if (move) {
						FileUtils.deleteFile(in.getPath());
						msg.obj = TransferState.FILE_MOVING;
					} else {
						msg.obj = TransferState.FILE_COPYING;
					}

					statusHandler.sendMessage(msg);
				}

			} else {
				Message msg = Message.obtain();
				msg.what = 3;
				progressHandler.sendMessage(msg);
			}
			// The success path returns here and skips the error cleanup below.
			return;
		} catch (FileNotFoundException ex) {
			Log.e("FileNotFoundException", ex.getMessage());
		} catch (IOException ioe) {
			Log.e("IOException", ioe.getMessage());
		}
		// After an error the streams are closed, the partial output is deleted and the batch goes
		// on with the next item; the source is kept.
		try {
			if (bis != null)
				bis.close();
			if (bos != null)
				bos.close();
		} catch (IOException e) {
		}
		out.delete();
		if (copyQueue.size() > 0) {
			copyQueue.remove(0);
		}
		Message msg = Message.obtain();
		msg.obj = move ? TransferState.FILE_MOVING : TransferState.FILE_COPYING;
		statusHandler.sendMessage(msg);
	}
	
	public void renameFile(String strFrom, String strTo) {
		if (StorageConfig.isExtSdPath(strFrom)) {
			new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_operate_on_external_sd_card).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} else {
			File fileFrom = new File(strFrom);
			File fileTo = new File(strTo);
			// Renames in place with File.renameTo; the caller has already built the full
			// destination path.
			fileFrom.renameTo(fileTo);
		}
	}
	
	// 所有檔案搬移相關方法 -------------------------------------------------------------
	
	public int pasteFile(final String strFileFrom, final String strFileTo) {
		int result = -1;
		String strFileName;

		// Returns -1 and shows a warning for an external SD destination; nothing is queued or
		// advanced.
		if (StorageConfig.isExtSdPath(strFileTo)) {
			new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_operate_on_external_sd_card).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();

			return result;
		}

		final File fileFrom = new File(strFileFrom);
		File fileTo = new File(strFileTo);
		strFileName = fileFrom.getName();

		// A file goes into strFileTo under its own name. The folder case instead rebuilds the
		// whole relative path from the queue head's base path.
		if (fileFrom.isFile() && fileTo.isDirectory() && fileTo.canWrite()) {
			final File fileTmp = new File(strFileTo + "/" + strFileName);

			// Copying onto itself only shows a warning; the queue head stays.
			if (fileTmp.getPath().equals(fileFrom.getPath())) {
				pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_be_copied_to_a_same_path).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			} else if (fileTmp.exists()) {
				// In ask mode the progress dialog is hidden and the user decides. The sizes of
				// both files are shown so they can be compared.
				if (conflictPolicy == 0) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					View view = LayoutInflater.from(MyOtgActivity.this).inflate(R.layout.file_description, null);
					((TextView) view.findViewById(R.id.textDescription)).setText(strFileName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
					((TextView) view.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
					((TextView) view.findViewById(R.id.textSourceSize)).setText((getResources().getText(R.string.str_size).toString()) + FileUtils.formatSize(fileFrom.length()));
					((TextView) view.findViewById(R.id.textDestPath)).setText(fileTmp.getPath());
					((TextView) view.findViewById(R.id.textDestSize)).setText((getResources().getText(R.string.str_size).toString()) + FileUtils.formatSize(fileTmp.length()));
					applyAllCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
					// The positive slot carries Cancel and the negative slot Overwrite. Cancel
					// ends the batch through FILE_COPY_SUCCESSED, Ignore drops this head and goes
					// on, and Overwrite deletes the target and copies again. With the box ticked,
					// the choice is kept in conflictPolicy.
					pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setView(view).setPositiveButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (applyAllCheckBox.isChecked()) {
								pendingCount = 0;
								conflictPolicy = 2;
							}
							Message msg = Message.obtain();
							msg.obj = TransferState.FILE_COPY_SUCCESSED;
							statusHandler.sendMessage(msg);
						}
					}).setNeutralButton(R.string.str_ignore, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (applyAllCheckBox.isChecked()) {
								conflictPolicy = 2;
							}
							if (copyQueue.size() > 0) {
								copyQueue.remove(0);
							}
							Message msg = Message.obtain();
							msg.obj = TransferState.FILE_COPYING;
							statusHandler.sendMessage(msg);
						}
					}).setNegativeButton(R.string.str_overwrite, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (applyAllCheckBox.isChecked()) {
								conflictPolicy = 1;
							}
							fileTmp.delete();
							startCopy(fileFrom, fileTmp);
						}
					}).show();
				} else if (conflictPolicy == 2) {
					// Ignore-all: the head is dropped without copying and the next entry follows.
					if (copyQueue.size() > 0) {
						this.copyQueue.remove(0);
					}
					Message msg = Message.obtain();
					msg.obj = TransferState.FILE_COPYING;
					statusHandler.sendMessage(msg);
				} else {
					// Overwrite-all: the existing file is deleted before copying.
					fileTmp.delete();
					startCopy(fileFrom, fileTmp);
				}

			} else {
				startCopy(fileFrom, fileTmp);
			}

		} else if (fileFrom.isDirectory() && fileTo.isDirectory() && fileTo.canWrite()) {
			// The target is the current folder plus the source's path relative to the head's base.
			// Base /otg/a, source /otg/a/sub and current /otg/x give /otg/x/sub.
			final File fileTmp = new File(getCurrentPath() + strFileFrom.substring(this.copyQueue.get(0).getBasePath().length(), strFileFrom.length()));

			if (fileTmp.getPath().equals(fileFrom.getPath())) {
				pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_be_copied_to_a_same_path).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			} else if (strFileTo.equals(strFileFrom) || strFileTo.startsWith(strFileFrom + File.separator)) {
				// Refuses a destination equal to the source or inside it. Source /otg/a with
				// destination /otg/a/b matches "/otg/a/", while /otg/ab does not, thanks to the
				// separator.
				pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_directory_can_not_be_copied_to_a_sub_directory).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			} else if (!fileTmp.exists()) {
				// A missing folder is created with any missing parents, and the queue moves on to
				// its contents.
				fileTmp.mkdirs();
				if (copyQueue.size() > 0) {
					this.copyQueue.remove(0);
				}
				Message msg = Message.obtain();
				msg.obj = TransferState.FILE_COPYING;
				statusHandler.sendMessage(msg);
			} else {
				// An existing folder offers the same three choices, without sizes.
				if (conflictPolicy == 0) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					
					final View view = LayoutInflater.from(MyOtgActivity.this).inflate(R.layout.file_description, null);
					((TextView) view.findViewById(R.id.textDescription)).setText(strFileName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
					((TextView) view.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
					((TextView) view.findViewById(R.id.textSourceSize)).setVisibility(View.GONE);
					((TextView) view.findViewById(R.id.textDestPath)).setText(fileTmp.getPath());
					((TextView) view.findViewById(R.id.textDestSize)).setVisibility(View.GONE);
					applyAllCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
					pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setView(view).setPositiveButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (applyAllCheckBox.isChecked()) {
								pendingCount = 0;
								conflictPolicy = 0;
							}
							Message msg = Message.obtain();
							msg.obj = TransferState.FILE_COPY_SUCCESSED;
							statusHandler.sendMessage(msg);
						}
					}).setNeutralButton(R.string.str_ignore, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (applyAllCheckBox.isChecked()) {
								conflictPolicy = 2;
							}
							if (copyQueue.size() > 0) {
								MyOtgActivity.this.copyQueue.remove(0);
							}
							Message msg = Message.obtain();
							msg.obj = TransferState.FILE_COPYING;
							statusHandler.sendMessage(msg);
						}
					}).setNegativeButton(R.string.str_overwrite, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (applyAllCheckBox.isChecked()) {
								conflictPolicy = 1;
							}
							// Overwrite on a folder only drops the folder's own entry. Its queued
							// contents still follow into the existing folder, so the two merge.
							if (copyQueue.size() > 0) {
								MyOtgActivity.this.copyQueue.remove(0);
							}
							Message msg = Message.obtain();
							msg.obj = TransferState.FILE_COPYING;
							statusHandler.sendMessage(msg);
						}
					}).show();

				} else if (conflictPolicy == 2) {
					// Skipping an existing folder under policy 2 also drops every following entry
					// that lies inside the folder. This works because collectCopyItems
					// queues a folder's contents right after the folder. Example: with queue
					// [/otg/a/b, /otg/a/b/y.txt, /otg/a/z.txt], y.txt is removed, the loop stops
					// at z.txt, and then the head /otg/a/b is removed.
					while (1 < copyQueue.size() && this.copyQueue.get(1).path.startsWith(this.copyQueue.get(0).path + File.separator)) {
						copyQueue.remove(1);
					}
					if (copyQueue.size() > 0) {
						copyQueue.remove(0);
					}
					Message msg = Message.obtain();
					msg.obj = TransferState.FILE_COPYING;
					statusHandler.sendMessage(msg);
				} else {
					// Overwrite-all merges into the existing folder the same way.
					if (copyQueue.size() > 0) {
						copyQueue.remove(0);
					}
					Message msg = Message.obtain();
					msg.obj = TransferState.FILE_COPYING;
					statusHandler.sendMessage(msg);
				}
			}

		} else if (!fileTo.canWrite()) {
			// An unwritable destination returns -1 without advancing the queue.
			return result;
		}

		// Every other case returns 0, including the ones that only showed a warning.
		result = 0;
		return result;
	}
		
	public int moveFileTo(final String strFileFrom, final String strFileTo) {
	    
	    Log.i("MyOtgActivity", "strFileFrom = " +strFileFrom);
        Log.i("MyOtgActivity", "strFileTo = " +strFileTo);
        
	    int result = -1;
	    String strFileName;
	    
	    // Mirrors pasteFile with movePath as the root, FILE_MOVING as the next-step message and
	    // startMove, which removes each source after copying it.
	    if (StorageConfig.isExtSdPath(strFileTo)) {
	        	        
	        new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_operate_on_external_sd_card).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        }).show();

	        return result;
	    }
	    
	    final File fileFrom = new File(strFileFrom);
	    File fileTo = new File(strFileTo);
	    strFileName = fileFrom.getName();

	    if (fileFrom.isFile() && fileTo.isDirectory() && fileTo.canWrite()) {
	        Log.i("MyOtgActivity", "move file");
	        final File fileTmp = new File(strFileTo + "/" + strFileName);

	        if (fileTmp.getPath().equals(fileFrom.getPath())) {
	            pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_be_copied_to_a_same_path).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            }).show();
	        } else if (fileTmp.exists()) {
	            Log.i("MyOtgActivity", "move exists");
	            if (conflictPolicy == 0) {
	                if (progressDialog.isShowing()) {
	                    progressDialog.dismiss();
	                }
	                View view = LayoutInflater.from(MyOtgActivity.this).inflate(R.layout.file_description, null);
	                ((TextView) view.findViewById(R.id.textDescription)).setText(strFileName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
	                ((TextView) view.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
	                ((TextView) view.findViewById(R.id.textSourceSize)).setText((getResources().getText(R.string.str_size).toString()) + FileUtils.formatSize(fileFrom.length()));
	                ((TextView) view.findViewById(R.id.textDestPath)).setText(fileTmp.getPath());
	                ((TextView) view.findViewById(R.id.textDestSize)).setText((getResources().getText(R.string.str_size).toString()) + FileUtils.formatSize(fileTmp.length()));
	                applyAllCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
	                pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setView(view).setPositiveButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (applyAllCheckBox.isChecked()) {
	                            pendingCount = 0;
	                            conflictPolicy = 2;
	                        }
	                        Message msg = Message.obtain();
	                        msg.obj = TransferState.FILE_COPY_SUCCESSED;
	                        statusHandler.sendMessage(msg);
	                    }
	                }).setNeutralButton(R.string.str_ignore, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (applyAllCheckBox.isChecked()) {
	                            conflictPolicy = 2;
	                        }
	                        if (copyQueue.size() > 0) {
	                            copyQueue.remove(0);
	                        }
	                        Message msg = Message.obtain();
	                        msg.obj = TransferState.FILE_MOVING;
	                        statusHandler.sendMessage(msg);
	                    }
	                }).setNegativeButton(R.string.str_overwrite, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (applyAllCheckBox.isChecked()) {
	                            conflictPolicy = 1;
	                        }
	                        fileTmp.delete();
	                        // Overwrite deletes the existing target and moves the source onto it.
	                        startMove(fileFrom, fileTmp);
	                    }
	                }).show();
	            } else if (conflictPolicy == 2) {
	                if (copyQueue.size() > 0) {
	                    copyQueue.remove(0);
	                }
	                Message msg = Message.obtain();
	                msg.obj = TransferState.FILE_MOVING;
	                statusHandler.sendMessage(msg);
	            } else {
	                fileTmp.delete();
	                startMove(fileFrom, fileTmp);
	            }

	        } else {
	            Log.i("MyOtgActivity", "move no exists");
	            startMove(fileFrom, fileTmp);
	        }

	    } else if (fileFrom.isDirectory() && fileTo.isDirectory() && fileTo.canWrite()) {
	        Log.i("MyOtgActivity", "move folder");
	        // Recorded before any check, so refused or skipped folders are listed too. Moving
	        // /otg/a with subfolder sub gives [sub, a], and moveTask deletes the inner folder
	        // first.
	        movedFolders.add(0, fileFrom);
	        // Same relative-path rule as in pasteFile, rooted at movePath.
	        final File fileTmp = new File(movePath + strFileFrom.substring(this.copyQueue.get(0).getBasePath().length(), strFileFrom.length()));

	        if (fileTmp.getPath().equals(fileFrom.getPath())) {
	            pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_can_not_be_copied_to_a_same_path).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            }).show();
	        } else if (strFileTo.equals(strFileFrom) || strFileTo.startsWith(strFileFrom + File.separator)) {
	            pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_warning).setMessage(R.string.str_directory_can_not_be_copied_to_a_sub_directory).setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            }).show();
	        } else if (!fileTmp.exists()) {
	            fileTmp.mkdirs();
	            if (copyQueue.size() > 0) {
	                copyQueue.remove(0);
	            }
	            Message msg = Message.obtain();
	            msg.obj = TransferState.FILE_MOVING;
	            statusHandler.sendMessage(msg);
	        } else {
	            if (conflictPolicy == 0) {
	                if (progressDialog.isShowing()) {
	                    progressDialog.dismiss();
	                }
	                View view = LayoutInflater.from(MyOtgActivity.this).inflate(R.layout.file_description, null);
	                ((TextView) view.findViewById(R.id.textDescription)).setText(strFileName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
	                ((TextView) view.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
	                ((TextView) view.findViewById(R.id.textSourceSize)).setVisibility(View.GONE);
	                ((TextView) view.findViewById(R.id.textDestPath)).setText(fileTmp.getPath());
	                ((TextView) view.findViewById(R.id.textDestSize)).setVisibility(View.GONE);
	                applyAllCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
	                pendingDialog = new AlertDialog.Builder(MyOtgActivity.this).setView(view).setPositiveButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (applyAllCheckBox.isChecked()) {
	                            pendingCount = 0;
	                            conflictPolicy = 0;
	                        }
	                        Message msg = Message.obtain();
	                        msg.obj = TransferState.FILE_COPY_SUCCESSED;
	                        statusHandler.sendMessage(msg);
	                    }
	                }).setNeutralButton(R.string.str_ignore, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (applyAllCheckBox.isChecked()) {
	                            conflictPolicy = 2;
	                        }
	                        if (copyQueue.size() > 0) {
	                            MyOtgActivity.this.copyQueue.remove(0);
	                        }
	                        Message msg = Message.obtain();
	                        msg.obj = TransferState.FILE_MOVING;
	                        statusHandler.sendMessage(msg);
	                    }
	                }).setNegativeButton(R.string.str_overwrite, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (applyAllCheckBox.isChecked()) {
	                            conflictPolicy = 1;
	                        }
	                        // As in pasteFile, overwrite merges the contents into the existing
	                        // folder. The emptied source folder is removed later by moveTask.
	                        if (copyQueue.size() > 0) {
	                            MyOtgActivity.this.copyQueue.remove(0);
	                        }
	                        Message msg = Message.obtain();
	                        msg.obj = TransferState.FILE_MOVING;
	                        statusHandler.sendMessage(msg);
	                    }
	                }).show();

	            } else if (conflictPolicy == 2) {
	                while (1 < copyQueue.size() && this.copyQueue.get(1).path.startsWith(this.copyQueue.get(0).path + File.separator)) {
	                    copyQueue.remove(1);
	                }
	                if (copyQueue.size() > 0) {
	                    copyQueue.remove(0);
	                }
	                Message msg = Message.obtain();
	                msg.obj = TransferState.FILE_MOVING;
	                statusHandler.sendMessage(msg);
	            } else {
	                if (copyQueue.size() > 0) {
	                    copyQueue.remove(0);
	                }
	                Message msg = Message.obtain();
	                msg.obj = TransferState.FILE_MOVING;
	                statusHandler.sendMessage(msg);
	            }
	        }

	    } else if (!fileTo.canWrite()) {
	        // Unwritable destinations return -1 without advancing the queue.
	        return result;
	    }

	    result = 0;
	    return result;
	}

	// 顯示檔案搬移對話盒
	void showMoveDialog(String szPath, int nIndex) {
	    // nIndex selects the storage root shown in the dialog, and szPath is the folder listed
	    // first.
	    moveIndex = 0;
		View view = LayoutInflater.from(this).inflate(R.layout.move, null);
		// Pressing OK without picking a folder moves the items into szPath.
		movePath = szPath;
		Log.d("MyOtgActivity", "moveFolder ="+movePath);
	    loadMoveList(szPath, nIndex);
	    // The list adapter is built from moveEntries after loadMoveList has filled it.
	    moveListAdapter = new FileListAdapter(this, moveEntries);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      
		builder.setTitle(R.string.str_move)
		          .setView(view)
		          .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Checked entries are queued with the folder they were selected in as base
					// path. Each item lands at movePath plus its relative path, while the listing
					// stays on the current folder. An empty movePath does nothing.
					if (!movePath.equals("")) {
						copyQueue.clear();
						movedFolders.clear();
						for (int i = 0; i < displayedFiles.size(); i++) {
							if (checkBoxAdapter.getCheckedItems().get(i) != null) {
								collectCopyItems(displayedFiles.get(i).getPath(), getCurrentPath());
							}
						}
						menuMode = 0;
						conflictPolicy = 0;
						// Set before posting, because copyFileContent stops as soon as this is
						// false.
						copyRunning = true;
						// The first item runs on the worker thread; later items follow through
						// FILE_MOVING.
						workerHandler.post(moveTask);
					}
				}
			})
		          .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		 
		moveListView = (ListView) view.findViewById(R.id.dialoglist);
		moveListView.setAdapter(moveListAdapter);
		moveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 設定選取檔案
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Any entry, including "back", becomes the new move destination; the storage picked
				// in the spinner is passed as index.
				FileProperties entry = (FileProperties) moveEntries.get(position);
				loadMoveList(entry.getPath(), ((Spinner) view.findViewById(R.id.sPath)).getSelectedItemPosition());
				moveListAdapter = new FileListAdapter(MyOtgActivity.this, moveEntries);
				moveListView.setAdapter(moveListAdapter);
				movePath=entry.getPath();
			}
		});

		final Spinner pathSpinner;
		pathSpinner = (Spinner) view.findViewById(R.id.sPath);
	
		// The spinner positions match loadMoveList's index values; the external SD entry is
		// present only when its path is known.
		List list = new ArrayList();
		list.add(getResources().getText(R.string.my_otg).toString());
		list.add(getResources().getText(R.string.str_Internal_SD).toString());
		
		// 若有外接卡
		if(!StorageConfig.extSdPath.equals(""))
		{
			list.add(getResources().getText(R.string.str_External_SD).toString());
		}
				
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pathSpinner.setAdapter(adapter);
		// The storage picked here decides where the "back" row stops as the user moves up.
		pathSpinner.setSelection(nIndex);

		pathSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {		
				String str = "";
				    switch (position) {
				    case 0:
				        str = StorageConfig.otgPath;
				        loadMoveList(StorageConfig.otgPath, position);
				        break;
				    case 1:
				        str = StorageConfig.externalStorageDir;
				        loadMoveList(StorageConfig.externalStorageDir, position);
				        break;
				    case 2:
				        str = StorageConfig.extSdPath;
				        loadMoveList(StorageConfig.extSdPath, position);
				        break;
				    }
				    moveListAdapter = new FileListAdapter(MyOtgActivity.this, moveEntries);
				    moveListView.setAdapter(moveListAdapter);
				    // Choosing a storage makes its root the destination. For the external SD card,
				    // moveFileTo then refuses with a warning.
				    movePath = str;
				    
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		moveDialog = builder.create();
        moveDialog.show();
	}
	
	// 初始化系統 ------------------------------------------------------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myphone);
		// Above API 9 the thread policy permits all operations; listing folders inside
		// statusHandler reads the disk on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		ActionBar actionBar = getSupportActionBar();
	    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
		actionBar.setTitle("");
		progressDialog = new ProgressDialog(this);		
		// An empty result means no OTG device was found, and the else branch shows a dialog that
		// closes the activity.
		rootPath = StorageConfig.detectOtgPath();
		
		//若有取得外接碟
		if (!rootPath.equals("")) {	
			setCurrentPath(rootPath);
			String [] path;
			// The breadcrumb starts with the root label "/" alone.
			path = new String []{ "/"};
	
			List list = new ArrayList();
			 // The copy clipboard starts empty each time the activity is created.
			 StorageConfig.copiedItems = new ArrayList();
			
			for(int i = 0 ; i < path.length ; i++)
			{
				list.add(path[i]);
			}
			
			pathAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
			pathAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pathSpinner = (Spinner) findViewById(R.id.sPath);
			pathSpinner.setAdapter(pathAdapter);
	
						
			pathSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View lv, int pos, long id) {
					// Rebuilds the full path from a label. rootPath plus "/docs/" normalizes to
					// /mnt/otg/docs through File.
					final String fullPath = rootPath + (String) parent.getItemAtPosition(pos);
					// updatePathSpinner's own setSelection also fires this listener, and the
					// equality check stops it from reloading the folder it just showed.
					if (new File(fullPath).getPath().equals(new File(getCurrentPath()).getPath())) {
						return;
					}
					setCurrentPath(fullPath);
					menuMode = 0;
					Message msg = Message.obtain();
					msg.obj = TransferState.GET_FILE_LIST;
					statusHandler.sendMessage(msg);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
	
			// onCreate runs on the main thread, so this is the main looper.
			Looper statusLooper = Looper.myLooper();
			// 依狀態處理訊息
			statusHandler = new Handler(statusLooper) {				
					@Override
					public void handleMessage(Message msg) {
						// Any status message also closes the loading dialog shown by paste, search
						// or delete.
						if (execProgressDialog != null && execProgressDialog.isShowing()) {
							execProgressDialog.dismiss();
						}
						opState = (TransferState) msg.obj;
						switch (opState) {
						// Falls through on purpose: after a delete the mode is reset and the list
						// is reloaded.
						case FILE_DELETE_SUCCESSED:
							menuMode = 0;
						case GET_FILE_LIST:
							loadFileList(getCurrentPath());
							// The list view is looked up and given its click listener on the first
							// reload only.
							if (fileListView == null) {
								fileListView = (ListView) findViewById(android.R.id.list);
								fileListView.setOnItemClickListener(fileItemClickListener);
							}
							showFileCheckList(displayedFiles);
							updatePathSpinner(new File(getCurrentPath()));
							break;
						case FILE_COPYING:
							workerHandler.post(copyTask);
							break;
						case FILE_MOVING:
							workerHandler.post(moveTask);
							break;
						case FILE_COPY_SUCCESSED:
							// Ends any batch, whether it finished, was cancelled, or was stopped
							// from a conflict dialog. The queue and conflict policy are reset.
							copyQueue.clear();
							conflictPolicy = 0;
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// The reload goes through the worker so it runs after any task already
							// queued there.
							workerHandler.post(fileListTask);
							break;
						default:
							break;
						}
				}
			};
	
			workerThread = new HandlerThread("MyPhoneThread");
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
		    // statusHandler exists by now, so the first listing can be requested safely.
		    workerHandler.post(fileListTask);

		} else {
			AlertDialog tmpDialog = new AlertDialog.Builder(MyOtgActivity.this).setTitle(R.string.str_pls_plug_in_device).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();
			tmpDialog.setCancelable(false);
			tmpDialog.setCanceledOnTouchOutside(false);
		}	
	}
	
	// 新增選項選單
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	// 刪除取得焦點視窗
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages and tasks are dropped and the worker looper stops; copy threads already
		// running are not touched here.
		if (statusHandler != null)
			statusHandler.removeCallbacksAndMessages(null);
		if (workerHandler != null)
			workerHandler.removeCallbacksAndMessages(null);
		if (workerThread != null)
			workerThread.quit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first leaves selection mode.
			if (menuMode != 0) {
				menuMode = 0;
				setSelectionMode(false);
				break;
			} 
			else if (!MyOtgActivity.displayedFiles.isEmpty() && (MyOtgActivity.displayedFiles.get(0).getName().equals("back"))) {
				// Otherwise, when row 0 is "back", Back goes to the parent it points to.
				Message msg = Message.obtain();
				setCurrentPath(MyOtgActivity.displayedFiles.get(0).getPath());
				msg.obj = TransferState.GET_FILE_LIST;
				statusHandler.sendMessage(msg);
				break;
			} else {
				// At the root, Back asks before finishing.
				new AlertDialog.Builder(this).setMessage(R.string.str_leave).setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;
			}
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// 選項選單選取
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only group 0 items are handled here; the item ids are those added in
		// onPrepareOptionsMenu.
		switch (item.getGroupId()) {
		case 0:
			switch (item.getItemId()) {
			case 10:
				// Item 10 turns on checkable rows.
				menuMode = item.getItemId();
				setSelectionMode(true);
				return true;
			case 1:

				// Copy replaces the clipboard with the checked rows. Each keeps the current folder
				// as base path, so paste rebuilds its path relative to that folder.
				StorageConfig.copiedItems.clear();
				
				selectionMarks = new ArrayList();
				for (int i = 0; i < displayedFiles.size(); i++) {
					if (checkBoxAdapter.getCheckedItems().get(i) != null) {
						StorageConfig.copiedItems.add(new FileCopyProperties(displayedFiles.get(i).getName(), displayedFiles.get(i).getPath(),
								 displayedFiles.get(i).getSize(), displayedFiles.get(i).lastModifyUnix, 
								 displayedFiles.get(i).isDirectory(), getCurrentPath()));
						selectionMarks.add(Integer.valueOf(0));
					}
				}

				menuMode = 0;
				setSelectionMode(false);
				break;
			case 11:
				// Item 11 cancels selection when it is on.
				if (menuMode != 0) {
					menuMode = 0;
					setSelectionMode(false);
				}
				break;
			case 2:
								
				// Paste runs only with a non-empty clipboard, and execTask dismisses the loading
				// dialog.
				if (StorageConfig.copiedItems.size() > 0) {
					
					execProgressDialog = ProgressDialog.show(MyOtgActivity.this, "", getResources().getText(R.string.str_Loading), true);					
					workerHandler.post(execTask);
				}
				break;
				
			case 6:
				showSearchDialog();
				break;
			case 4:				
				showCreateFolderDialog();
				break;
			case 3:
								
				showDeleteDialog();
				break;
			case 5:			
				showRenameDialog();
				break;
			case 7:
				Intent intent = new Intent();
				intent.setClass(MyOtgActivity.this, AboutActivity.class);
				startActivity(intent);
				break;
			case 12:
			    // The move dialog always opens at the root on OTG storage.
			    showMoveDialog(rootPath,0);
				break;
			}
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	// 選項選單顯示頁面
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    
	    // In selection mode the menu is rebuilt while counting, so it ends matching the total
	    // number of checked rows. One row gives copy, move, delete, create, rename and cancel. Two
	    // or more drop rename, and none leaves create and cancel.
	    if (menuMode == 10) {
	        int sum = 0;
	        
	        // With rows 0 and 2 of three checked, the count ends at 2, so rename is left out.
	        for (int i = 0; i < displayedFiles.size(); i++) {

	            if (checkBoxAdapter.getCheckedItems().get(i) != null) {
	                sum++;
	            }
	            
	            // 選取檔案計數
	            if (sum > 0) {
	                
	                if (sum == 1){
	                    
	                    menu.clear();
	                    menu.add(0, 1, 0, R.string.str_copy);
	                    menu.add(0, 12, 0, R.string.str_move);
	                    menu.add(0, 3, 0, R.string.str_delete);
	                    menu.add(0, 4, 0, R.string.str_create_folder);
	                    menu.add(0, 5, 0, R.string.str_rename);
	                    menu.add(0, 11, 0, R.string.str_cancel);	                    
	                }
	                else{
	                    
	                    menu.clear();
	                    menu.add(0, 1, 0, R.string.str_copy);
	                    menu.add(0, 12, 0, R.string.str_move);
	                    menu.add(0, 3, 0, R.string.str_delete);
	                    menu.add(0, 4, 0, R.string.str_create_folder);	                    
	                    menu.add(0, 11, 0, R.string.str_cancel);	                    
	                }
	            } else {
	                
	                menu.clear();
	                menu.add(0, 4, 0, R.string.str_create_folder);	               
	                menu.add(0, 11, 0, R.string.str_cancel);	                
	            }
	        }
	    } else if (menuMode == 1) { 
		    	        
	        // menuMode 1 offers create folder, paste and cancel.
	        menu.clear();
	        menu.add(0, 4, 0, R.string.str_create_folder);
	        menu.add(0, 2, 0, R.string.str_paste);
	        menu.add(0, 11, 0, R.string.str_cancel);
	        
	    } else { 
	        menu.clear();
	        
	        // In browsing mode, Paste appears only while the clipboard holds entries, and About is
	        // always added last.
	        if (StorageConfig.copiedItems.size() > 0) {
	            
	            menu.add(0, 4, 0, R.string.str_create_folder);
	            menu.add(0, 10, 0, R.string.str_select_file);
	            menu.add(0, 2, 0, R.string.str_paste);
	            menu.add(0, 6, 0, R.string.str_search);
	         
	        } else {	         
	            menu.add(0, 4, 0, R.string.str_create_folder);
	            menu.add(0, 10, 0, R.string.str_select_file);
	            menu.add(0, 6, 0, R.string.str_search);
	          
	        }
	        
	        menu.add(0, 7, 0, R.string.str_about);
	    }
		
		return super.onPrepareOptionsMenu(menu);
	}
}
