/*
 * Maps a status code in arg1 to the photos screen: 1 shows loading, 2 shows the no-USB page and 3
 * shows the grid bound to fileList. Any code, handled or not, is then stored in activity.state.
 */
package com.sylerel.android.usb.otg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

class PhotosHandler extends Handler {
	final PhotosActivity activity;

	public PhotosHandler(PhotosActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 根据接收到的状态码，显示对应的提示页面
		switch (msg.arg1) {
		// PhotosInitRunnable sends 1 before the scan; later codes come from scanDirectory by way
		// of PhotosLoadRunnable.
		case 1:
			// 显示正在请求文件列表状态
			activity.setContentView(R.layout.progressbar);
			activity.titleView = (TextView) activity.findViewById(R.id.textName);
			activity.titleView.setText(R.string.str_Loading);
			break;
		case 2:
			// 显示请求文件列表失败状态
			activity.setContentView(R.layout.otg_noconnected);
			activity.titleView = (TextView) activity.findViewById(R.id.textName);
			activity.titleView.setText(R.string.str_no_USB);
			break;
		case 3:
			// 显示文件列表
			activity.setContentView(R.layout.photos);
			activity.gridView = (GridView) activity.findViewById(R.id.gridview);
			activity.bindGrid(activity.fileList);
			break;
		default:
			break;
		}
		activity.state = msg.arg1;
	}
}
