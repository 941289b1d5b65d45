/*
 * Browses the phone's own storage roots, internal and, when configured, external SD, and runs
 * copy, move, delete, rename, create-folder and search actions on the listed entries. File work is
 * posted as Runnables to a single background HandlerThread. Results come back as Messages:
 * uiHandler receives TransferState values in obj, and progressHandler receives transfer progress
 * keyed by what. A copy first records the checked entries in StorageConfig.copiedItems, and a
 * later paste posts copyTask. Pending items sit in copyQueue with the current one at index 0.
 * copyTo and moveTo settle one item at a time, startCopy and startMove begin the byte transfer,
 * and copyFile streams the bytes, drops the queue head and posts a TransferState so the next item
 * can follow. Writes whose target lies on the external SD path are refused with a warning dialog
 * or a what 3 message.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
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
import android.widget.Toast;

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
import java.util.List;

/**
 * Most fields are package-private because the listener and Runnable classes below are built with
 * this and read or write them directly.
 */
public class MyPhoneActivity extends AppCompatActivity {
    /**
     * The listing of the current folder, rebuilt by loadFileList. Position i here matches position
     * i in checkBoxAdapter.getCheckedItems(). When the folder is not startPath, index 0 is a
     * "back" entry whose path is the parent folder.
     */
    public static List<FileProperties> fileList = new ArrayList<FileProperties>();
    /**
     * Starts as the internal storage root, but onCreate overwrites it with the last entry of
     * rootPaths. loadFileList leaves out the "back" entry only for a path equal to this string.
     */
    static String startPath = StorageConfig.externalStorageDir;
    String searchText;
    ListView fileListView;
    /**
     * Created by showFileList. onPrepareOptionsMenu, setSelectionMode, the copy action and
     * showRenameDialog all dereference it, so a listing must have been shown before any of them
     * run.
     */
    FileListCheckBoxAdapter checkBoxAdapter;

    FileListProgressBarAdapter progressAdapter;

    SearchFileListAdapter searchAdapter;
    /**
     * findFiles only appends to this list and never clears it, and showSearchResults builds its
     * adapter on this same list object.
     */
    List<FileProperties> searchResults = new ArrayList<FileProperties>();

    /**
     * Besides searching, the paste action reuses this field for the indeterminate dialog it shows
     * before posting copyTask.
     */
    ProgressDialog searchDialog;
    /**
     * Created once in onCreate. copyTo and moveTo dismiss it before asking about an existing
     * target, so the overwrite question is not hidden behind it.
     */
    ProgressDialog progressDialog;

    AlertDialog confirmDialog;
    /**
     * Filled by showRenameDialog with the name of a checked entry, then read when the rename is
     * confirmed.
     */
    EditText renameInput;
    /**
     * The "apply to all" box in the overwrite dialogs; copyTo gives it a listener, moveTo only
     * keeps the reference.
     */
    CheckBox applyAllCheckBox;

    /**
     * Index 0 is the item being processed. copyFile, copyTo and moveTo remove it when that item
     * finishes or is skipped. Folder target paths are computed relative to its base path.
     */
    List<FileCopyProperties> copyQueue = new ArrayList<FileCopyProperties>();
    /**
     * Folders offered as move targets. loadMoveFolders rebuilds it, and showMoveDialog wraps it in
     * moveListAdapter right after.
     */
    List<FileProperties> moveEntries = new ArrayList<FileProperties>();
    /**
     * moveTo inserts every source folder at index 0. Because addCopyItems queues a folder before
     * its content, a subfolder ends up ahead of the folder that contains it.
     */
    List<File> movedFolders = new ArrayList<File>();
    /**
     * Gets one 0 for each entry copied by the copy action, so its size equals the number of copied
     * items.
     */
    List<Integer> selectedFlags = null;
    /**
     * Kept without a trailing slash by setCurrentPath and getCurrentPath. The external SD checks
     * test this value before a rename, delete or create-folder dialog is shown.
     */
    String currentPath = startPath;
    /**
     * onPrepareOptionsMenu reads it: 10 is selection mode (set from menu item 10), 1 shows the
     * paste-target menu, and any other value shows the normal menu. Back and Cancel reset it to 0.
     */
    int menuMode = 0;
    /**
     * Reset to 0 each time the move dialog opens.
     */
    int moveIndex = 0;
    int moveRootIndex = 0;
    /**
     * Base folder for move targets. showMoveDialog sets it to the folder the dialog opens on, and
     * moveTo places folder targets under it.
     */
    String moveFolder = "";
    /**
     * Read by copyTo and moveTo when a target already exists: 0 asks with a dialog, 2 skips the
     * item, and any other value overwrites, or merges for folders.
     */
    int overwriteChoice = 0;
    /**
     * copyFile checks it before writing each chunk. When it is false the copy stops and the
     * partial target is deleted.
     */
    boolean copyRunning = false;
    TransferState transferState = TransferState.NONE;

    private ListView moveListView;
    private FileListAdapter moveListAdapter;
    private Spinner pathSpinner;
    private ArrayAdapter<String> pathAdapter;
    private AlertDialog copyDialog;
    AlertDialog moveDialog;
    /**
     * Mirrors the check-box state passed to checkBoxAdapter. setSelectionMode and showFileList
     * write it.
     */
    private Boolean selectionMode = false;
    /**
     * Ends as the index of the last root added in onCreate, and the path spinner starts on it.
     */
    private int selectedRootIndex = 0;
    /**
     * Storage roots in the order internal, then external. Their labels stay at the front of
     * pathAdapter, and addPathToHistory trims history entries starting just after them.
     */
    ArrayList<String> rootPaths = new ArrayList<String>();
    /**
     * Each task below takes the activity so it can work on the shared fields. All of them are
     * posted to workerHandler.
     */
    Runnable loadFilesTask = new PhoneFileListRunnable(this);
    AdapterView.OnItemClickListener fileItemClickListener = new FileItemClickListener(this);
    private DialogInterface.OnClickListener dialogClickListener = new ItemActionListener(this);
    Runnable searchTask = new SearchRunnable(this);
    Runnable deleteTask = new DeleteFilesRunnable(this);
    private Runnable copyTask = new PhoneCopyFilesRunnable(this);
    Runnable renameTask = new PhoneRenameFilesRunnable(this);
    Runnable moveTask = new PhoneMoveFilesRunnable(this);
    /**
     * Receives transfer progress. what 2 starts a transfer with a StorageInfo holding size and
     * paths, what 1 carries bytes copied so far, and what 3 reports a refused external SD target.
     * arg1 is 1 for a move and 0 for a copy.
     */
    private Handler progressHandler = new TransferProgressHandler(this);
    /**
     * uiHandler runs on the main looper and receives Messages whose obj is a TransferState.
     * workerHandler runs on workerThread.
     */
    Handler uiHandler, workerHandler;
    private HandlerThread workerThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The myphone layout has to be in place before findViewById is used for the path spinner.
        setContentView(R.layout.myphone);

        ActionBar aBar = getSupportActionBar();
        aBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
        aBar.setTitle("");

        progressDialog = new ProgressDialog(this);

        // Display labels for the path spinner, built with getDisplayPath so they match the labels
        // addPathToHistory later looks up.
        List<String> pathList = new ArrayList<String>();

        // Collect the available storage roots
        if (StorageConfig.externalStorageDir != "") {
            rootPaths.add(StorageConfig.externalStorageDir);
        }

        if (StorageConfig.extSdPath != "") {
            rootPaths.add(StorageConfig.extSdPath);
        }

        // The loop leaves selectedRootIndex and startPath on the last root. With both roots
        // present, browsing starts on the external SD at index 1; with only internal storage it
        // starts at index 0.
        for (int i = 0; i < rootPaths.size(); i++) {
            pathList.add(getDisplayPath(rootPaths.get(i)));
            selectedRootIndex = i;
            startPath = rootPaths.get(i);
        }

        // The same adapter later gets visited folders appended by addPathToHistory, so its first
        // rootPaths.size() entries are the roots.
        pathAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pathList);
        pathAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        pathSpinner = (Spinner) findViewById(R.id.sPath);
        pathSpinner.setAdapter(pathAdapter);
        pathSpinner.setSelection(selectedRootIndex);
        // FolderSpinnerListener handles picks from this spinner, covering both the roots and the
        // history entries.
        pathSpinner.setOnItemSelectedListener(new FolderSpinnerListener(this));

        Looper looper = Looper.myLooper();
        // Looper.myLooper() inside onCreate is the main thread's looper, so uiHandler's messages
        // are handled on the UI thread.
        uiHandler = new ActivityMessageHandler(this, looper);

        // A single HandlerThread runs posted tasks one at a time in posting order, so a load,
        // search, delete, copy, rename or move never overlaps another.
        workerThread = new HandlerThread("MyPhoneThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // The first listing is built on the worker thread, not in onCreate itself.
        workerHandler.post(loadFilesTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every pass of this loop, so what is left after the
        // last pass reflects the final count. With checks at positions 1 and 3 of five entries,
        // the count ends at 2 and the menu holds copy, move, delete, create folder and cancel, but
        // not rename.
        if (menuMode == 10) {
            int counter = 0;
            for (int i = 0; i < fileList.size(); i++) {
                // A non-null value at position i marks entry i as checked.
                if (checkBoxAdapter.getCheckedItems().get(i) != null)
                    counter++;

                if (counter > 0) {
                    // Rename is offered only when exactly one entry is checked, which is why
                    // showRenameDialog can fill its field from any checked entry.
                    if (counter == 1) {
                        menu.clear();
                        menu.add(0, 1, 0, R.string.str_copy);
                        menu.add(0, 12, 0, R.string.str_move);
                        menu.add(0, 3, 0, R.string.str_delete);
                        menu.add(0, 4, 0, R.string.str_create_folder);
                        menu.add(0, 5, 0, R.string.str_rename);
                        menu.add(0, 11, 0, R.string.str_cancel);
                    } else {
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
            // Paste-target mode offers only create folder, paste and cancel.
            menu.clear();
            menu.add(0, 4, 0, R.string.str_create_folder);
            menu.add(0, 2, 0, R.string.str_paste);
            menu.add(0, 11, 0, R.string.str_cancel);
        } else {
            menu.clear();
            // Paste appears only while StorageConfig.copiedItems holds items from an earlier
            // copy.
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
            // About is added in the normal menu whether or not something was copied.
            menu.add(0, 7, 0, R.string.str_about);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Every item added in onPrepareOptionsMenu uses group 0. Other groups go to the
        // superclass.
        switch (item.getGroupId()) {
            case 0:
                switch (item.getItemId()) {
                    case 10:
                        // menuMode takes the item id, 10, which onPrepareOptionsMenu reads as
                        // selection mode.
                        menuMode = item.getItemId();
                        setSelectionMode(true);

                        break;
                    case 1:

                        // Copying only records what to copy. Earlier copied items are replaced,
                        // and each checked entry is stored with the current folder as its base
                        // path, so a later paste can rebuild folder paths relative to it. Nothing
                        // on disk changes here.
                        StorageConfig.copiedItems.clear();
                        selectedFlags = new ArrayList();
                        for (int i = 0; i < fileList.size(); i++) {
                            if (checkBoxAdapter.getCheckedItems().get(i) != null) {
                                StorageConfig.copiedItems.add(new FileCopyProperties(fileList.get(i).getName(), fileList.get(i).getPath(), fileList.get(i).getSize(), fileList.get(i).lastModifyUnix, fileList.get(i).isDirectory(), getCurrentPath()));
                                selectedFlags.add(0);
                            }
                        }
                        menuMode = 0;
                        // Leaving selection mode turns the check boxes off again.
                        setSelectionMode(false);
                        break;
                    case 12:
                        // The move dialog opens on the external SD root at spinner index 2 when
                        // extSdPath is set, otherwise on the internal root at index 1, matching
                        // the order of the dialog's spinner entries.
                        if (!StorageConfig.extSdPath.equals("")) {
                            showMoveDialog(StorageConfig.extSdPath, 2);
                        } else {
                            showMoveDialog(StorageConfig.externalStorageDir, 1);
                        }
                        break;
                    case 2:
                        // Paste does nothing when nothing has been copied. Otherwise the dialog is
                        // shown first, then the copy runs on the worker thread.
                        if (StorageConfig.copiedItems.size() > 0) {
                            searchDialog = ProgressDialog.show(this, "", "Searching...", true);
                            workerHandler.post(copyTask);
                        }
                        break;
                    case 4:
                        showCreateFolderDialog();
                        break;
                    case 5:
                        showRenameDialog();
                        break;
                    case 3:
                        showDeleteDialog();
                        break;
                    case 6:
                        showSearchDialog();
                        break;
                    case 7:
                        intent = new Intent();
                        intent.setClass(MyPhoneActivity.this, AboutActivity.class);
                        startActivity(intent);
                        break;
                    case 11:
                        // Cancel only changes state while in selection or paste mode.
                        if (menuMode != 0) {
                            menuMode = 0;
                            setSelectionMode(false);
                        }
                        break;
                }

                // Every group 0 item counts as handled, including ids with no case here.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages and callbacks are dropped from both handlers so none of them runs
        // against the destroyed activity.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }

        if (workerThread != null) {
            // quit() stops the worker looper once the current task returns and discards queued
            // tasks; a task already running is not interrupted.
            workerThread.quit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves selection or paste mode without moving to another folder.
                if (menuMode != 0) {
                    menuMode = 0;
                    setSelectionMode(false);
                    return true;
                }

                // The first entry is "back" unless the current folder is the root
                if (!fileList.isEmpty() && fileList.get(0).getName().equals("back")) {
                    // The "back" entry holds the parent folder, so this reloads the listing one
                    // level up, on the UI thread, and selects that folder in the spinner.
                    File file = new File(fileList.get(0).getPath());
                    Message m = Message.obtain();
                    loadFileList(fileList.get(0).getPath());
                    addPathToHistory(file);

                    // The message is sent only after fileList is rebuilt, so uiHandler sees the
                    // parent listing when it handles FILE_DELETE_SUCCESSED.
                    m.obj = TransferState.FILE_DELETE_SUCCESSED;
                    uiHandler.sendMessage(m);
                } else {
                    // At a root, Back asks whether to leave instead of navigating.
                    new AlertDialog.Builder(MyPhoneActivity.this)
                            .setMessage(getResources().getText(R.string.str_leave).toString())
                            .setPositiveButton(getResources().getText(R.string.str_ok).toString(),
                                    new ExitOnClickListener(this))
                            .setNegativeButton(getResources().getText(R.string.str_cancel).toString(),
                                    new EmptyClickListener(this))
                            .show();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(file);

        if (type.equals("text/html")) {
            String path = file.getPath();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("file://" + path);
            intent.setData(uri);
            ComponentName componentName = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
            intent.setComponent(componentName);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        startActivity(intent);
    }

    /**
     * Refuses a target on the external SD with a what 3 message. Otherwise it posts the start
     * message and launches CopyFileThread.
     */
    void startCopy(final File fileFrom, final File fileTo) {
        if (StorageConfig.isExtSdPath(fileTo.toString())) {
            Message m1 = Message.obtain();
            m1.what = 3;
            progressHandler.sendMessage(m1);
            return;
        }

        // Total size, 0 bytes done, and both paths, for the start-of-transfer display.
        StorageInfo transferInfo = new StorageInfo(fileFrom.length(), 0L, fileFrom.getPath(), fileTo.getPath());
        Message m1 = Message.obtain();
        m1.what = 2;
        m1.obj = transferInfo;
        m1.arg1 = 0;
        // This is sent before the thread starts, so any message the thread sends to
        // progressHandler is queued after it.
        progressHandler.sendMessage(m1);

        CopyFileThread copyFileThread = new CopyFileThread(MyPhoneActivity.this, fileFrom, fileTo);
        copyFileThread.start();
    }

    /**
     * Sets currentPath and rebuilds fileList as readable, non-hidden folders sorted together, then
     * readable, non-hidden files sorted together. A "back" entry is added unless filePath equals
     * startPath. For example, with startPath "/r", loading "/r/DCIM" puts a "back" entry pointing
     * at "/r" first.
     */
    void loadFileList(String filePath) {
        setCurrentPath(filePath);

        // A new list object is made instead of clearing the old one, so an adapter built on the
        // old list keeps its entries until showFileList is called with the new list.
        fileList = new ArrayList<FileProperties>();
        List<FileProperties> fileEntries = new ArrayList<FileProperties>();
        File f = new File(filePath);
        // listFiles returns null for a folder that can't be read; both loops test for null and
        // then add nothing.
        File[] files = f.listFiles();

        // Folders first, then files, each sorted separately; a folder that cannot be listed shows
        // as empty
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            if (file.canRead() && !file.isHidden()) {
                if (file.isDirectory()) {
                    fileList.add(new FileProperties(file.getName(), file.getPath(),
                            file.length(), file.lastModified(), file.isDirectory()));
                }
            }
        }

        // Folders and files use separate comparators and are never sorted together, so every
        // folder stays ahead of every file.
        Collections.sort(fileList, new PhoneFileNameComparator(this));

        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            if (file.canRead() && !file.isHidden()) {
                if (!file.isDirectory()) {
                    fileEntries.add(new FileProperties(file.getName(), file.getPath(),
                            file.length(), file.lastModified(), file.isDirectory()));
                }
            }
        }

        Collections.sort(fileEntries, new PhoneFileNameSorter(this));
        for (int i = 0; i < fileEntries.size(); i++) {
            fileList.add(fileEntries.get(i));
        }
        if (!filePath.equals(startPath)) {
            // The "back" entry has no size, date or directory flag, only the parent path. For "/"
            // the parent is null.
            fileList.add(0, new FileProperties("back", f.getParent(),
                    null, null, null));
        }
    }

    /**
     * rootIndex selects the root that gets no "back" entry: 0 OTG, 1 internal, 2 external SD. Only
     * readable, non-hidden folders are listed, because a move target must be a folder.
     */
    private void loadMoveFolders(String filePath, int rootIndex) {
        Log.d("MyPhoneActivity", "moveOnClick filePath =" + filePath);
        String defaultPath = "";
        switch (rootIndex) {
            case 0:
                defaultPath = StorageConfig.otgPath;
                break;
            case 1:
                defaultPath = StorageConfig.externalStorageDir;
                break;
            case 2:
                defaultPath = StorageConfig.extSdPath;
                break;
        }
        try {
            moveEntries = new ArrayList<FileProperties>();

            File dir = new File(filePath);
            // A missing or unreadable folder makes listFiles return null. docs.length then throws,
            // and the catch below shows the plug-in-device dialog.
            File[] docs = dir.listFiles();

            for (int k = 0; k < docs.length; k++) {
                File file = docs[k];
                if (file.canRead() && !file.isHidden()) {
                    if (file.isDirectory()) {
                        moveEntries.add(new FileProperties(file.getName(), file.getPath(),
                                file.length(), file.lastModified(), file.isDirectory()));
                    }
                }
            }

            Collections.sort(moveEntries, new PhoneFileNameOrder(this));

            // File normalises its path, so a trailing slash in filePath does not stop the match
            // with the root.
            if (!dir.getPath().equals(defaultPath)) {
                moveEntries.add(0, new FileProperties("back", dir.getParent(), null, null, null));
            }

            return;
        } catch (Exception e) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.str_pls_plug_in_device).setPositiveButton(android.R.string.ok, new FinishOnClickListener(this)).show();
            // The dialog cannot be dismissed with Back or an outside touch; only its OK button,
            // handled by FinishOnClickListener, closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Check boxes are turned on or off and the list redrawn. checkBoxAdapter must already exist.
     */
    private void setSelectionMode(Boolean flag) {
        selectionMode = flag;
        checkBoxAdapter.setCheckable(flag);
        checkBoxAdapter.notifyDataSetChanged();
    }

    /**
     * Spinner entries are OTG, internal, and external only when extSdPath is set. The selection
     * uses rootIndex as its index, so 2 is valid only when the external entry exists.
     */
    void showMoveDialog(String filePath, int rootIndex) {
        // Each opening of the dialog starts with moveIndex at 0.
        moveIndex = 0;
        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
        final View moveView = factory.inflate(R.layout.move, null);
        // The folder shown when the dialog opens becomes the base for moveTo's folder targets.
        moveFolder = filePath;
        Log.d("MyPhoneActivity", "moveFolder =" + moveFolder);
        // moveEntries must be filled before the adapter is created, because the adapter wraps that
        // list object.
        loadMoveFolders(filePath, rootIndex);
        moveListAdapter = new FileListAdapter(MyPhoneActivity.this, moveEntries);

        final AlertDialog.Builder builder = new AlertDialog.Builder(MyPhoneActivity.this)
                .setTitle(R.string.str_move)
                .setView(moveView)
                .setPositiveButton(R.string.str_ok, new MoveConfirmListener(this))
                .setNegativeButton(R.string.str_cancel, new MoveCancelListener(this));

        moveListView = (ListView) moveView.findViewById(R.id.dialoglist);
        moveListView.setAdapter(moveListAdapter);
        moveListView.setOnItemClickListener(new MoveTargetClickListener(this));

        Spinner rootSpinner = (Spinner) moveView.findViewById(R.id.sPath);
        List<String> pathList = new ArrayList<String>();
        pathList.add(getResources().getText(R.string.my_otg).toString());
        pathList.add(getResources().getText(R.string.str_Internal_SD).toString());

        if (!StorageConfig.extSdPath.equals("")) {
            pathList.add(getResources().getText(R.string.str_External_SD).toString());
        }

        // This local adapter hides the field of the same name, so the main path spinner and its
        // history are not touched.
        ArrayAdapter<String> pathAdapter = new ArrayAdapter<String>(MyPhoneActivity.this, android.R.layout.simple_spinner_item, pathList);
        pathAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rootSpinner.setAdapter(pathAdapter);
        rootSpinner.setSelection(rootIndex);
        rootSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // The dialog is kept in the moveDialog field, not a local, so other code in the class can
        // reach the open dialog.
        moveDialog = builder.create();
        moveDialog.show();
    }

    void setCurrentPath(String path) {
        // Removes one trailing slash, so "/r/DCIM/" becomes "/r/DCIM". An empty path throws at
        // charAt(-1), so callers pass a non-empty path.
        if (path.charAt(path.length() - 1) == '/') {
            path = path.substring(0, path.length() - 1);
        }

        currentPath = path;
    }

    /**
     * A new adapter replaces the old one with selection off, so all previous checks are lost.
     */
    void showFileList(List item) {
        selectionMode = false;
        checkBoxAdapter = new FileListCheckBoxAdapter(this, item, selectionMode);
        fileListView.setAdapter(checkBoxAdapter);
    }

    private String getMimeType(File file) {

        String extension = "";
        String fileName = file.getName();
        int lastDot = fileName.lastIndexOf(".");
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension: "photo.JPG"
        // gives "jpg", while "README" gives "readme".
        extension = fileName.substring(lastDot + 1, fileName.length()).toLowerCase();

        String type = "";
        if (extension != "") {
            // MIME_TABLE rows are extension and type pairs. The scan is linear and the first
            // matching row wins.
            for (int i = 0; i < MimeTypes.MIME_TABLE.length; i++) {
                if (extension.equals(MimeTypes.MIME_TABLE[i][0])) {
                    type = MimeTypes.MIME_TABLE[i][1];
                    return type;
                }
            }
            if (type == "") {
                return "*/*";
            }
        }
        return type;
    }

    /**
     * Records a visited folder in the path spinner and selects it. Non-root folders are moved to
     * the end, so the newest visit is last.
     */
    void addPathToHistory(File file) {

        String fileAddress = file.toString();
        // The spinner holds display labels, not raw paths, so lookups and removals compare labels.
        fileAddress = getDisplayPath(fileAddress);

        // Root folders are always in the list; other folders are moved to the end
        if (!StorageConfig.externalStorageDir.equals(file.toString()) && !StorageConfig.extSdPath.equals(file.toString())) {
            for (int i = 0; i < pathAdapter.getCount(); i++) {
                if (fileAddress.toString().equals(pathAdapter.getItem(i))) {
                    pathAdapter.remove(pathAdapter.getItem(i));
                    break;
                }
            }

            pathAdapter.add(fileAddress);
        }

        // For a root folder the label equals the entry added in onCreate, so the root's own
        // spinner position is selected.
        int position = pathAdapter.getPosition(fileAddress);

        pathSpinner.setSelection(position);

        // The cap is 10 entries. The one removed sits right after the roots, which is the oldest
        // history entry. With two roots and 11 entries, index 2 is removed and 10 remain.
        if (pathAdapter.getCount() > 10) {
            pathAdapter.remove(pathAdapter.getItem(rootPaths.size()));
        }
    }

    private void showSearchDialog() {
        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
        final View textEntryView = factory.inflate(R.layout.search, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(MyPhoneActivity.this)
                .setTitle(getResources().getText(R.string.str_search).toString())
                .setView(textEntryView)
                .setPositiveButton(getResources().getText(R.string.str_ok).toString(), new SearchFolderListener(this, textEntryView))
                .setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new SearchCancelListener(this));
        builder.show();
    }

    /**
     * Turns a raw path into a spinner label by replacing the root prefix with the localised
     * storage name. For root "/r" labelled "Internal", "/r" gives "Internal/" and "/r/DCIM" gives
     * "Internal/DCIM/". Both forms end in "/", and toRootPath reverses them. A path under neither
     * root gives "".
     */
    private String getDisplayPath(String path) {
        String displayPath = "";

        if (path.contains(StorageConfig.externalStorageDir)) {
            if (path.equals(StorageConfig.externalStorageDir)) {
                displayPath = path.replace(StorageConfig.externalStorageDir, getResources().getText(R.string.str_Internal_SD) + "/");
            } else {
                displayPath = path.replace(StorageConfig.externalStorageDir, getResources().getText(R.string.str_Internal_SD)) + "/";
            }
        } else if (path.contains(StorageConfig.extSdPath)) {
            if (path.equals(StorageConfig.extSdPath)) {
                displayPath = path.replace(StorageConfig.extSdPath, getResources().getText(R.string.str_External_SD) + "/");
            } else {
                displayPath = path.replace(StorageConfig.extSdPath, getResources().getText(R.string.str_External_SD)) + "/";
            }
        }

        return displayPath;
    }

    /**
     * Walks dir depth first and adds every readable, non-hidden file or folder whose name contains
     * findName, ignoring case. A matching folder is added before its content is searched. Each
     * folder level uses one more stack frame.
     */
    final List<FileProperties> findFiles(String dir, String findName) {
        File root = new File(dir);
        File[] files = root.listFiles();

        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];

            if (file.canRead() && !file.isHidden()) {
                if (file.isDirectory()) {
                    if (file.getName().toLowerCase().contains(findName.toLowerCase())) {
                        searchResults.add(new FileProperties(file.getName(), file.getPath(),
                                file.length(), file.lastModified(), file.isDirectory()));
                    }

                    // Recursion happens whether or not the folder name itself matched, so matches
                    // inside non-matching folders are still found.
                    findFiles(file.getPath(), findName);
                } else {
                    if (file.getName().toLowerCase().contains(findName.toLowerCase())) {
                        searchResults.add(new FileProperties(file.getName(), file.getPath(),
                                file.length(), file.lastModified(), file.isDirectory()));
                    }
                }
            }
        }

        // This returns the shared searchResults list, the same object the recursive calls append
        // to, not a copy.
        return searchResults;
    }

    final void showSearchResults() {
        // The adapter wraps searchResults directly, so the title count and the rows come from the
        // same list.
        searchAdapter = new SearchFileListAdapter(MyPhoneActivity.this, searchResults, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPhoneActivity.this);
        builder.setTitle("Found " + searchResults.size() + " file(s)");

        // All three buttons share dialogClickListener; Android passes each button's id to the
        // listener.
        builder.setPositiveButton(R.string.str_execute, dialogClickListener).setNeutralButton(R.string.str_jump_to, dialogClickListener).setNegativeButton(R.string.str_cancel, dialogClickListener);
        // With -1 nothing is preselected. SelectSingleItemListener is called when a row is tapped.
        builder.setSingleChoiceItems(searchAdapter, -1, new SelectSingleItemListener(this));

        AlertDialog dialog = builder.create();
        // Builder.create() has already built the dialog's list view, so it can be adjusted before
        // show().
        dialog.getListView().setFastScrollEnabled(true);
        dialog.getListView().setScrollingCacheEnabled(false);
        dialog.getListView().setFocusableInTouchMode(false);
        dialog.show();
    }

    /**
     * Turns a spinner label back into a path. "Internal/" gives the internal root, and
     * "Internal/DCIM/" gives "/r/DCIM/" for root "/r", keeping the trailing slash that
     * setCurrentPath later removes. Text without either label gives "".
     */
    final String toRootPath(String path) {
        String rootPath = "";
        if (path.contains(getResources().getText(R.string.str_Internal_SD))) {
            if (path.equals(getResources().getText(R.string.str_Internal_SD) + "/")) {
                rootPath = StorageConfig.externalStorageDir;
            } else {
                rootPath = path.replace(getResources().getText(R.string.str_Internal_SD), StorageConfig.externalStorageDir);
                rootPath = rootPath.substring(0, rootPath.length());
            }
        } else if (path.contains(getResources().getText(R.string.str_External_SD))) {
            if (path.equals(getResources().getText(R.string.str_External_SD) + "/")) {
                rootPath = StorageConfig.extSdPath;
            } else {
                rootPath = path.replace(getResources().getText(R.string.str_External_SD), StorageConfig.extSdPath);
                rootPath = rootPath.substring(0, rootPath.length());
            }
        }

        return rootPath;
    }

    private void showRenameDialog() {
        // Renaming is blocked while the current folder is on the external SD.
        if (!StorageConfig.isExtSdPath(currentPath)) {
            LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
            final View textEntryView = factory.inflate(R.layout.rename, null);
            renameInput = (EditText) textEntryView.findViewById(R.id.renamefolder);
            // Each checked entry overwrites the field, so the last checked name stays. The menu
            // offers rename only when one entry is checked.
            for (int i = 0; i < fileList.size(); i++) {
                if (checkBoxAdapter.getCheckedItems().get(i) != null) {
                    renameInput.setText(fileList.get(i).getName());
                }
            }

            AlertDialog.Builder renameDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                    .setMessage(getResources().getText(R.string.str_rename).toString())
                    .setView(textEntryView)
                    .setPositiveButton(getResources().getText(R.string.str_ok).toString(), new RenameConfirmListener(this))
                    .setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new CancelClickListener(this)
                    );

            renameDialog.show();
        } else {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                    .setNegativeButton(R.string.str_ok, new ResetFlagListener(this))
                    .show();
        }
    }

    private void showDeleteDialog() {
        // Deleting is blocked on the external SD. Otherwise the user must confirm before
        // DeleteFilesConfirmListener runs.
        if (StorageConfig.isExtSdPath(currentPath)) {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                    .setNegativeButton(R.string.str_ok, new ResetFlagOnDismissListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_are_you_sure_to_delete)
                    .setPositiveButton(R.string.str_ok, new DeleteFilesConfirmListener(this))
                    .setNegativeButton(R.string.str_cancel, new DeleteCancelListener(this))
                    .show();
        }
    }

    /**
     * Each queued item records basePath, the folder the selection was made in. Unreadable
     * children are skipped. Hidden entries are not filtered out here, unlike in the listings.
     */
    final void addCopyItems(String sourcePath, final String basePath) {
        File filePath = new File(sourcePath);

        // Queue the folder itself followed by its content, recursively
        if (filePath.isDirectory()) {
            copyQueue.add(new FileCopyProperties(filePath.getName(), filePath.getPath(),
                    filePath.length(), filePath.lastModified(), filePath.isDirectory(), basePath));
            Log.i("MyPhoneActivity", " CopyAllFileDir = " + filePath.getPath());
            File[] listFile = filePath.listFiles();
            // A folder whose listFiles returns null stays queued with no content after it.
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                File f = listFile[i];
                if (f.canRead() && f.isDirectory()) {
                    // Recursion queues a subfolder's whole subtree directly after the subfolder,
                    // before any later sibling. The skip loops in copyTo and moveTo rely on this
                    // order.
                    addCopyItems(f.getPath(), basePath);
                } else if (f.canRead() && !f.isDirectory()) {
                    copyQueue.add(new FileCopyProperties(f.getName(), f.getPath(),
                            f.length(), f.lastModified(), f.isDirectory(), basePath));
                    Log.i("MyPhoneActivity", " CopyAllFileDir = " + f.getPath());
                }
            }
        } else {
            copyQueue.add(new FileCopyProperties(filePath.getName(), filePath.getPath(),
                    filePath.length(), filePath.lastModified(), filePath.isDirectory(), basePath));
            Log.i("MyPhoneActivity", " CopyAllFileDir = " + filePath.getPath());
        }
    }

    /**
     * Works like setCurrentPath, but writes the trimmed value back into currentPath. It needs a
     * non-empty currentPath.
     */
    final String getCurrentPath() {
        if (currentPath.charAt(currentPath.length() - 1) == '/') {
            currentPath = currentPath.substring(0, currentPath.length() - 1);
        }

        return currentPath;
    }

    final void showCreateFolderDialog() {
        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
        // The view is inflated before the external SD check, so it is made even when only the
        // warning is shown.
        final View textEntryView = factory.inflate(R.layout.createfolder, null);
        // Creating a folder is blocked while the current folder is on the external SD.
        if (!StorageConfig.isExtSdPath(currentPath)) {
            AlertDialog.Builder createDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                    .setMessage(getResources().getText(R.string.str_create_folder).toString())
                    .setView(textEntryView)
                    .setPositiveButton(getResources().getText(R.string.str_ok).toString(), new CreateFolderListener(this, textEntryView))
                    .setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new CreateFolderCancelListener(this));

            createDialog.show();
        } else {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                    .setNegativeButton(R.string.str_ok, new ResetFlagOnOkListener(this))
                    .show();
        }
    }

    /**
     * Copies fileFrom to fileTo on the calling thread in 32 KiB chunks, posting a what 1 progress
     * message per chunk. It then removes the queue head and posts a TransferState to uiHandler so
     * the next item can follow. With move set, the source is deleted after a full copy. A target
     * on the external SD only gets a what 3 message.
     */
    public void copyFile(File fileFrom, File fileTo, boolean move) {
        Log.i("MyPhoneActivity", "copyFile");
        Log.i("MyPhoneActivity", "fileFrom = " + fileFrom);
        Log.i("MyPhoneActivity", "fileTo = " + fileTo);
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            if (!StorageConfig.isExtSdPath(fileTo.toString())) {
                long copiedSize = 0;
                // 32768 bytes per chunk. A 100000-byte file, with each read filling the buffer,
                // reports 32768, 65536, 98304 and 100000, because 100000 is 3 times 32768 plus
                // 1696.
                byte[] buf = new byte[32768];
                // FileOutputStream creates or truncates the target. If it can't be opened,
                // FileNotFoundException is thrown with out still null and in never opened.
                out = new BufferedOutputStream(new FileOutputStream(fileTo));
                in = new BufferedInputStream(new FileInputStream(fileFrom));

                int byte_read;

                // Stops early when the transfer is cancelled
                while ((byte_read = in.read(buf, 0, 32768)) != -1) {
                    if (copyRunning) {
                        copiedSize += byte_read;
                        out.write(buf, 0, byte_read);
                        // The total is read again from the source for each chunk, so the progress
                        // fraction uses the source's current length.
                        long targetSize = fileFrom.length();
                        StorageInfo transferInfo = new StorageInfo(targetSize, copiedSize);
                        Message m1 = Message.obtain();
                        m1.what = 1;
                        m1.obj = transferInfo;

                        // arg1 marks the progress message as part of a move (1) or a copy (0),
                        // matching startMove and startCopy.
                        if (move) {
                            m1.arg1 = 1;
                        } else {
                            m1.arg1 = 0;
                        }

                        progressHandler.sendMessage(m1);
                    } else {
                        break;
                    }
                }

                // Flushing before close makes sure the last buffered bytes reach the target before
                // the move branch deletes the source.
                out.flush();

                in.close();

                out.close();

                // The head is removed before the state message is sent, so whoever handles it
                // finds the next item at index 0.
                if (copyQueue.size() > 0) {
                    copyQueue.remove(0);
                }

                // After a cancel the partial target is deleted and FILE_COPY_SUCCESSED is posted
                // instead of FILE_COPYING or FILE_MOVING.
                if (!copyRunning) {
                    fileTo.delete();
                    Message m1 = Message.obtain();
                    m1.obj = TransferState.FILE_COPY_SUCCESSED;
                    uiHandler.sendMessage(m1);

                    return;
                } else {
                    if (move) {
                        // The source is deleted only after the loop ran to the end and both
                        // streams closed.
                        FileUtils.deleteFile(fileFrom.getPath());

                        Message m1 = Message.obtain();
                        m1.obj = TransferState.FILE_MOVING;
                        uiHandler.sendMessage(m1);
                    } else {
                        Message m1 = Message.obtain();
                        m1.obj = TransferState.FILE_COPYING;
                        uiHandler.sendMessage(m1);
                    }

                    return;
                }
            } else {
                // A refused target removes nothing from copyQueue and sends no TransferState.
                Message m1 = Message.obtain();
                m1.what = 3;
                progressHandler.sendMessage(m1);

                return;
            }
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", e.getMessage());
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
        }
        // After an error the streams are closed, the partial target is deleted and the queue goes
        // on with the next item; the source is kept.
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
        // The target is deleted even if it was never opened.
        fileTo.delete();
        if (copyQueue.size() > 0) {
            copyQueue.remove(0);
        }
        Message m1 = Message.obtain();
        // The state matches the normal path, so a failed item does not stop the rest of the queue.
        m1.obj = move ? TransferState.FILE_MOVING : TransferState.FILE_COPYING;
        uiHandler.sendMessage(m1);
    }

    /**
     * It shows a dialog or a Toast, both of which need a thread with a Looper. A successful rename
     * shows nothing; a false from renameTo shows the fail toast.
     */
    public void renameFile(String fromPath, String toPath) {
        if (StorageConfig.isExtSdPath(fromPath)) {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                    .setNegativeButton(R.string.str_ok, new ResetFlagOnConfirmListener(this))
                    .show();
        } else if (!new File(fromPath).renameTo(new File(toPath))) {
            Toast.makeText(MyPhoneActivity.this, R.string.str_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Settles the item at copyQueue index 0 for a copy into strFileTo. It returns -1 for an
     * external SD target or a target that isn't writable, and 0 otherwise, including when a
     * warning or overwrite dialog is left waiting for the user.
     */
    public int copyTo(final String strFileFrom, final String strFileTo) {
        Log.i("MyPhoneActivity", "copyToDirectory strFileFrom = " + strFileFrom);
        Log.i("MyPhoneActivity", "copyToDirectory strFileTo = " + strFileTo);

        if (StorageConfig.isExtSdPath(strFileTo)) {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                    .setNegativeButton(R.string.str_ok, new ResetFlagOnCloseListener(this))
                    .show();
            return -1;
        } else {
            File fileFrom = new File(strFileFrom);
            File fileTo = new File(strFileTo);
            String fromName = fileFrom.getName();
            String cp_filePath = null;

            // A single file goes straight into the target folder under its own name: copying
            // "/a/x.txt" into "/b" targets "/b/x.txt".
            if (fileFrom.isFile() && fileTo.isDirectory() && fileTo.canWrite()) {
                cp_filePath = strFileTo + "/" + fromName;
                File cp_file = new File(cp_filePath);

                // Copying onto itself only shows a warning. copyQueue is left as it is, and no
                // message is sent to uiHandler.
                if (cp_file.getPath().equals(fileFrom.getPath())) {
                    copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                            .setTitle(R.string.str_warning)
                            .setMessage(R.string.str_can_not_be_copied_to_a_same_path)
                            .setNegativeButton(R.string.str_ok, new ResetFlagOnRetryListener(this))
                            .show();

                    return 0;
                }

                // An existing target file is settled by overwriteChoice before any bytes move.
                if (cp_file.exists()) {
                    // 0: ask, 2: skip existing, otherwise overwrite
                    if (overwriteChoice == 0) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
                        final View fileDescription = factory.inflate(R.layout.file_description, null);
                        ((TextView) fileDescription.findViewById(R.id.textDescription)).setText(fromName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
                        ((TextView) fileDescription.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textSourceSize)).setText(getResources().getText(R.string.str_size).toString() + FileUtils.formatSize(fileFrom.length()));
                        ((TextView) fileDescription.findViewById(R.id.textDestPath)).setText(cp_file.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textDestSize)).setText(getResources().getText(R.string.str_size).toString() + FileUtils.formatSize(cp_file.length()));
                        applyAllCheckBox = (CheckBox) fileDescription.findViewById(R.id.checkBox1);
                        applyAllCheckBox.setOnCheckedChangeListener(new ApplyToAllCheckListener(this));

                        // The button carrying the cancel label is the positive one, ignore is
                        // neutral and overwrite is negative. OverwriteFileListener gets both files
                        // so it can start the copy.
                        copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                                .setView(fileDescription)
                                .setPositiveButton(R.string.str_cancel, new CopyDoneListener(this))
                                .setNeutralButton(R.string.str_ignore, new CopyAdvanceApplyListener(this))
                                .setNegativeButton(R.string.str_overwrite, new OverwriteFileListener(this, cp_file, fileFrom))
                                .show();
                    } else {
                        // Skipping drops only the head and reports FILE_COPYING so the next item
                        // is taken.
                        if (overwriteChoice == 2) {
                            if (copyQueue.size() > 0) {
                                copyQueue.remove(0);
                            }
                            Message m1 = Message.obtain();
                            m1.obj = TransferState.FILE_COPYING;
                            uiHandler.sendMessage(m1);
                        } else {
                            // The old target is deleted before startCopy, so the copy writes a
                            // fresh file.
                            cp_file.delete();
                            startCopy(fileFrom, cp_file);
                        }
                    }
                } else {
                    Log.i("MyPhoneActivity", "copyToDirectory fileFrom = " + fileFrom);
                    Log.i("MyPhoneActivity", "copyToDirectory cp_file = " + cp_file);
                    startCopy(fileFrom, cp_file);
                }
            } else if (fileFrom.isDirectory() && fileTo.isDirectory() && fileTo.canWrite()) {
                // Keep the path relative to the folder the item was selected in
                cp_filePath = getCurrentPath() + strFileFrom.substring(copyQueue.get(0).getBasePath().length(), strFileFrom.length());

                // Derived as in moveTo (which starts from moveFolder): current folder plus the part of
                // strFileFrom after the queue head's base path, for example "/b" plus "/2020".
                File cp_file = new File(cp_filePath);
                // With the current folder equal to the base folder, "/a" plus "/B" gives "/a/B",
                // the source itself, so the same-path warning appears.
                if (cp_file.getPath().equals(fileFrom.getPath())) {
                    copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                            .setTitle(R.string.str_warning)
                            .setMessage(R.string.str_can_not_be_copied_to_a_same_path)
                            .setNegativeButton(R.string.str_ok, new ResetFlagOnCancelListener(this))
                            .show();
                    return 0;
                }

                // This compares whole path segments. It stops a folder from being copied into
                // itself or into one of its own subfolders.
                if (strFileTo.equals(strFileFrom) || strFileTo.startsWith(strFileFrom + File.separator)) {
                    Log.i("MyPhoneActivity", "strFileTo.contains(strFileFrom) = " + strFileTo.contains(strFileFrom));
                    copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                            .setTitle(R.string.str_warning)
                            .setMessage(R.string.str_directory_can_not_be_copied_to_a_sub_directory)
                            .setNegativeButton(R.string.str_ok, new ResetFlagOnSkipListener(this))
                            .show();

                    return 0;
                }
                Log.i("MyPhoneActivity", "strFileTo.contains(strFileFrom) 1= " + strFileTo.contains(strFileFrom));
                // A missing target folder is created and only the head is dropped. Its content is
                // queued after it and is copied item by item.
                if (!cp_file.exists()) {
                    Log.i("MyPhoneActivity", "fileTo = " + cp_file.getPath());

                    // A mkdirs failure is only logged, and the queue goes on.
                    if (!cp_file.mkdirs()) {
                        Log.i("MyPhoneActivity", "mkdir = fail");
                    }

                    if (copyQueue.size() > 0) {
                        copyQueue.remove(0);
                    }
                    Message m = Message.obtain();
                    m.obj = TransferState.FILE_COPYING;
                    uiHandler.sendMessage(m);
                } else {
                    if (overwriteChoice == 0) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
                        final View fileDescription = factory.inflate(R.layout.file_description, null);
                        ((TextView) fileDescription.findViewById(R.id.textDescription)).setText(fromName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
                        ((TextView) fileDescription.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textSourceSize)).setVisibility(View.GONE);
                        ((TextView) fileDescription.findViewById(R.id.textDestPath)).setText(cp_file.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textDestSize)).setVisibility(View.GONE);
                        applyAllCheckBox = (CheckBox) fileDescription.findViewById(R.id.checkBox1);
                        applyAllCheckBox.setOnCheckedChangeListener(new ApplyToAllToggleListener(this));

                        copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                                .setView(fileDescription)
                                .setPositiveButton(R.string.str_cancel, new CopyCompleteListener(this))
                                .setNeutralButton(R.string.str_ignore, new PhoneSkipDuplicateCopyListener(this))
                                .setNegativeButton(R.string.str_overwrite, new CopyAdvanceListener(this))
                                .show();
                    } else {

                        if (overwriteChoice == 2) {
                            // Skip the folder together with everything queued below it
                            int i = 1;
                            // i stays at 1 and each match is removed, so the loop drops the
                            // entries right after the head that lie inside the head's folder,
                            // and stops at the first entry that doesn't. This relies on
                            // addCopyItems queuing a folder's content directly after the folder.
                            // With queue [/a/B, /a/B/x, /a/B/C, /a/D] it removes /a/B/x and
                            // /a/B/C, stops at /a/D, and the head /a/B is removed below.
                            while (i < copyQueue.size()) {
                                if (copyQueue.get(i).path.startsWith(copyQueue.get(0).path + File.separator)) {
                                    copyQueue.remove(i);
                                } else {
                                    break;
                                }
                            }

                            if (copyQueue.size() > 0) {
                                copyQueue.remove(0);
                            }

                            Message m1 = Message.obtain();
                            m1.obj = TransferState.FILE_COPYING;
                            uiHandler.sendMessage(m1);
                        } else {
                            if (copyQueue.size() > 0) {
                                copyQueue.remove(0);
                            }

                            Message m1 = Message.obtain();
                            m1.obj = TransferState.FILE_COPYING;
                            uiHandler.sendMessage(m1);
                        }
                    }
                }
            } else {
                // When neither branch applies, for example a missing source or a target that isn't
                // a folder, a writable target still returns 0 with copyQueue unchanged and no
                // message sent.
                if (!fileTo.canWrite()) {
                    return -1;
                }
            }
        }

        return 0;
    }

    /**
     * Mirrors copyTo for a move. It uses startMove and FILE_MOVING, places folder targets under
     * moveFolder instead of the current folder, and records each source folder in movedFolders.
     */
    public int moveTo(final String strFileFrom, final String strFileTo) {
        Log.i("MyPhoneActivity", "strFileFrom = " + strFileFrom);
        Log.i("MyPhoneActivity", "strFileTo = " + strFileTo);

        if (StorageConfig.isExtSdPath(strFileTo)) {
            new AlertDialog.Builder(MyPhoneActivity.this)
                    .setTitle(R.string.str_warning)
                    .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                    .setNegativeButton(R.string.str_ok, new ResetFlagOnExitListener(this))
                    .show();
            return -1;
        } else {
            File fileFrom = new File(strFileFrom);
            File fileTo = new File(strFileTo);
            String fromName = fileFrom.getName();
            String cp_filePath = null;

            if (fileFrom.isFile() && fileTo.isDirectory() && fileTo.canWrite()) {
                Log.i("MyPhoneActivity", "move file");
                // A single file is moved into strFileTo under its own name, as in copyTo.
                cp_filePath = strFileTo + "/" + fromName;
                File cp_file = new File(cp_filePath);

                // Moving onto itself only shows a warning and leaves copyQueue as it is.
                if (cp_file.getPath().equals(fileFrom.getPath())) {
                    copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                            .setTitle(R.string.str_warning)
                            .setMessage(R.string.str_can_not_be_copied_to_a_same_path)
                            .setNegativeButton(R.string.str_ok, new ResetFlagOnYesListener(this))
                            .show();

                    return 0;
                }

                if (cp_file.exists()) {
                    Log.i("MyPhoneActivity", "move exists");
                    if (overwriteChoice == 0) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
                        final View fileDescription = factory.inflate(R.layout.file_description, null);
                        ((TextView) fileDescription.findViewById(R.id.textDescription)).setText(fromName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
                        ((TextView) fileDescription.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textSourceSize)).setText(getResources().getText(R.string.str_size).toString() + FileUtils.formatSize(fileFrom.length()));
                        ((TextView) fileDescription.findViewById(R.id.textDestPath)).setText(cp_file.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textDestSize)).setText(getResources().getText(R.string.str_size).toString() + FileUtils.formatSize(cp_file.length()));
                        // In this move dialog the check box gets no listener.
                        applyAllCheckBox = (CheckBox) fileDescription.findViewById(R.id.checkBox1);

                        copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                                .setView(fileDescription)
                                .setPositiveButton(R.string.str_cancel, new CopyFinishListener(this))
                                .setNeutralButton(R.string.str_ignore, new MoveNextListener(this))
                                .setNegativeButton(R.string.str_overwrite, new PhoneOverwriteMoveListener(this, cp_file, fileFrom))
                                .show();
                    } else {
                        // Skipping drops only the head and reports FILE_MOVING.
                        if (overwriteChoice == 2) {
                            if (copyQueue.size() > 0) {
                                copyQueue.remove(0);
                            }

                            Message m1 = Message.obtain();
                            m1.obj = TransferState.FILE_MOVING;
                            uiHandler.sendMessage(m1);
                        } else {
                            // The existing target is deleted before the move starts.
                            cp_file.delete();

                            startMove(fileFrom, cp_file);
                        }
                    }
                } else {
                    Log.i("MyPhoneActivity", "move no exists");
                    startMove(fileFrom, cp_file);
                }
            } else if (fileFrom.isDirectory() && fileTo.isDirectory() && fileTo.canWrite()) {
                Log.i("MyPhoneActivity", "move folder");
                // The folder is recorded before any check below, so it stays in movedFolders even
                // when the same-path or subfolder warning is shown.
                movedFolders.add(0, fileFrom);
                // The target keeps the source's path relative to the head's base path, placed under
                // moveFolder. With base "/a", strFileFrom "/a/Photos/2020" and moveFolder "/b", the
                // suffix is "/Photos/2020" and the target is "/b/Photos/2020". This needs a
                // non-empty copyQueue and a strFileFrom that starts with the head's base path.
                cp_filePath = moveFolder + strFileFrom.substring(copyQueue.get(0).getBasePath().length(), strFileFrom.length());

                File cp_file = new File(cp_filePath);
                if (cp_file.getPath().equals(fileFrom.getPath())) {
                    copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                            .setTitle(R.string.str_warning)
                            .setMessage(R.string.str_can_not_be_copied_to_a_same_path)
                            .setNegativeButton(R.string.str_ok, new ResetFlagOnNoListener(this))
                            .show();
                    return 0;
                }

                // Whole path segments are compared: moving "/a/B" into "/a/B/C" is refused, but
                // moving it into "/a/BC" is allowed, since "/a/BC" does not start with "/a/B/".
                if (strFileTo.equals(strFileFrom) || strFileTo.startsWith(strFileFrom + File.separator)) {
                    copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                            .setTitle(R.string.str_warning)
                            .setMessage(R.string.str_directory_can_not_be_copied_to_a_sub_directory)
                            .setNegativeButton(R.string.str_ok, new ResetFlagOnIgnoreListener(this))
                            .show();
                    return 0;
                }

                // The target folder is created here; the source folder is not removed in this
                // method.
                if (!cp_file.exists()) {
                    cp_file.mkdirs();

                    if (copyQueue.size() > 0) {
                        copyQueue.remove(0);
                    }
                    Message m = Message.obtain();
                    m.obj = TransferState.FILE_MOVING;
                    uiHandler.sendMessage(m);
                } else {
                    if (overwriteChoice == 0) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LayoutInflater factory = LayoutInflater.from(MyPhoneActivity.this);
                        final View fileDescription = factory.inflate(R.layout.file_description, null);
                        ((TextView) fileDescription.findViewById(R.id.textDescription)).setText(fromName + " " + getResources().getText(R.string.str_file_exists_do_you_want_to_overwrite).toString());
                        ((TextView) fileDescription.findViewById(R.id.textSourcePath)).setText(fileFrom.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textSourceSize)).setVisibility(View.GONE);
                        ((TextView) fileDescription.findViewById(R.id.textDestPath)).setText(cp_file.getPath());
                        ((TextView) fileDescription.findViewById(R.id.textDestSize)).setVisibility(View.GONE);
                        applyAllCheckBox = (CheckBox) fileDescription.findViewById(R.id.checkBox1);
                        // The overwrite button on a folder uses SkipClickListener, and ignore uses
                        // SkipNestedClickListener.
                        copyDialog = new AlertDialog.Builder(MyPhoneActivity.this)
                                .setView(fileDescription)
                                .setPositiveButton(R.string.str_cancel, new CopyDoneFinalListener(this))
                                .setNeutralButton(R.string.str_ignore, new SkipNestedClickListener(this))
                                .setNegativeButton(R.string.str_overwrite, new SkipClickListener(this))
                                .show();
                    } else {

                        if (overwriteChoice == 2) {
                            // Skip the folder together with everything queued below it
                            int i = 1;
                            // The separator in the test matters here too: with queue [/a/B,
                            // /a/Bx], "/a/Bx" does not start with "/a/B/", so the loop stops and
                            // the sibling is kept.
                            while (i < copyQueue.size()) {
                                if (copyQueue.get(i).path.startsWith(copyQueue.get(0).path + File.separator)) {
                                    copyQueue.remove(i);
                                } else {
                                    break;
                                }
                            }

                            if (copyQueue.size() > 0) {
                                copyQueue.remove(0);
                            }

                            Message m1 = Message.obtain();
                            m1.obj = TransferState.FILE_MOVING;
                            uiHandler.sendMessage(m1);
                        } else {
                            if (copyQueue.size() > 0) {
                                copyQueue.remove(0);
                            }

                            Message m1 = Message.obtain();
                            m1.obj = TransferState.FILE_MOVING;
                            uiHandler.sendMessage(m1);
                        }
                    }
                }
            } else {
                // As in copyTo, a writable target with neither branch matching returns 0 with the
                // queue unchanged.
                if (!fileTo.canWrite()) {
                    return -1;
                }
            }
        }

        return 0;
    }

    /**
     * Same as startCopy except arg1 is 1, which marks a move, and the bytes go through
     * MoveFileThread.
     */
    void startMove(final File fileFrom, final File fileTo) {
        Log.i("MyPhoneActivity", "moveTo");
        Log.i("MyPhoneActivity", "fileFrom = " + fileFrom);
        Log.i("MyPhoneActivity", "fileTo = " + fileTo);

        // moveTo checked only the destination folder; this checks the final file path again before
        // the transfer starts.
        if (StorageConfig.isExtSdPath(fileTo.toString())) {
            Message m1 = Message.obtain();
            m1.what = 3;
            progressHandler.sendMessage(m1);

            return;
        }


        // Same start message as startCopy, sent before the thread starts, so the thread's messages
        // are queued after it.
        StorageInfo transferInfo = new StorageInfo(fileFrom.length(), 0L, fileFrom.getPath(), fileTo.getPath());
        Message m1 = Message.obtain();
        m1.what = 2;
        m1.obj = transferInfo;
        m1.arg1 = 1;
        progressHandler.sendMessage(m1);

        MoveFileThread moveFileThread = new MoveFileThread(MyPhoneActivity.this, fileFrom, fileTo);
        moveFileThread.start();
    }
}
