/*
 * On every tab switch, sets every tab label to text size 11. The current tab gets a white
 * background and blue text, and every other tab gets the tabs_color background and tab_text_color
 * text.
 */
package com.sylerel.android.usb.otg;

import android.widget.TabHost;
import android.widget.TextView;

class TabChangeListener implements TabHost.OnTabChangeListener{
	final S_PlusActivity activity;

	TabChangeListener(S_PlusActivity host){
		this.activity = host;
	}

	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {
			// Each tab indicator must contain a TextView with id title, or this cast or the later
			// setTextSize fails.
			TextView tv = (TextView) activity.tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.title);
			tv.setTextSize(11);
			if (activity.tabHost.getCurrentTab() == i) {
				activity.tabHost.getTabWidget()
						.getChildAt(i)
						.setBackgroundColor(
								activity.getResources().getColor(R.drawable.white));
				tv.setTextColor(
								activity.getResources().getColor(R.drawable.blue));
			} else {
				activity.tabHost.getTabWidget()
						.getChildAt(i)
						.setBackgroundColor(
								activity.getResources().getColor(R.drawable.tabs_color));
				tv.setTextColor(
								activity.getResources().getColor(R.drawable.tab_text_color));
			}
		}
	}

}
