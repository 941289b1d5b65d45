/*
 * Makes a tapped search result the only checked item: it marks its position true, removes every
 * other position below items.size() from checkedItems, and redraws the list.
 */
package com.sylerel.android.usb.otg;

import android.view.View;

/**作用是搜索文件时，点击文件项把checkBox的状态变为真*/
class SearchCheckClickListener implements View.OnClickListener{
	final SearchFileListAdapter adapter;
	private final int position;

	SearchCheckClickListener(SearchFileListAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		adapter.checkedItems.put(position, true);
		//仅该项被选中－－－
		for(int i=0;i<adapter.items.size();i++){
			if(i!=position){
				adapter.checkedItems.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
