/*
 * Runs on the given looper and turns each TransferState message into a screen of the folder
 * activity: loading, no USB, no connection, or the folder grid. UPDATE_DIALOG_PROGRESS closes the
 * progress dialog only when every entry of allFolders is 100. It then refreshes media, leaves edit
 * mode and reposts loadRunnable on otgHandler. The handled state is stored in wifiState
 * afterwards.
 */
package com.sylerel.android.usb.otg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerel.android.usb.tool.TransferState;

class PhotoFoldersHandler extends Handler{
	final PhotoFoldersActivity activity;

	public PhotoFoldersHandler(PhotoFoldersActivity activity,Looper looper) {
		super(looper);
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		//判断监听到的状态，执行对应状态的操作
		TransferState transferState =(TransferState) msg.obj;
        switch (transferState) {
		case WIFI_CONNECTING:
			//wifi正在连接
			activity.setContentView(R.layout.progressbar);
			activity.titleView=(TextView)activity.findViewById(R.id.textName);
			activity.titleView.setText(R.string.str_Loading);
			break;
		case WIFI_CONNECTED_FAIL_1:		
			//wifi连接失败
			activity.setContentView(R.layout.otg_noconnected);
			activity.titleView=(TextView)activity.findViewById(R.id.textName);
			activity.titleView.setText(R.string.str_no_USB);
			break;
		case WIFI_CONNECTED_FAIL_2:
			//在获取文件列表时发生异常，那么统一显示无连接
			activity.setContentView(R.layout.otg_noconnected);
			break;
		case WIFI_CONNECTE_SUCCESSED:
			//在文件列表加载完成后，显示列表
			activity.setContentView(R.layout.photos);
			// gridView is set only here; until then FolderScanTask's progress updates skip the
			// adapter refresh.
			activity.gridView = (GridView)activity.findViewById(R.id.gridview);
			activity.showFolders(activity.folders);
			break;
		case UPDATE_DIALOG_PROGRESS:
			for(int i=0;i<activity.allFolders.size();i++){
				if(activity.allFolders.get(i)!=100){
					// Any entry still below 100 ends handling here, so wifiState keeps its
					// previous value.
					return;
				}
			}
			//下载进度全部完成，弹出下载完成提示
			activity.dialog.dismiss();
			activity.refreshMediaScan();
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.str_the_download_is_completed).toString(), Toast.LENGTH_LONG).show();
			activity.editMode = false;
			activity.otgHandler.post(activity.loadRunnable);
			break;
		default:
			break;
		}
        activity.wifiState = transferState;
	}

}
