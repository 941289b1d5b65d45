/*
 * Top-level screen of the app: a TabHost whose five tabs each embed an activity through this
 * group's LocalActivityManager. onCreate registers UsbDetachReceiver for mass-storage disconnect
 * and USB device detach, builds and colours the tabs, installs TabChangeListener and acquires a
 * Wi-Fi lock. onDestroy unregisters the receiver and releases the lock, so the two calls pair
 * across the activity's life. onConfigurationChanged flips the requested orientation between
 * portrait and landscape.
 */
package com.sylerel.android.usb.otg;

import android.app.ActivityGroup;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class S_PlusActivity extends ActivityGroup {

	/**
	 * Static so other classes can reach the tabs; it holds the host from the latest onCreate.
	 */
	public static TabHost tabHost = null;
	private WifiManager.WifiLock wifiLock = null;
	private UsbDetachReceiver usbDetachReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        usbDetachReceiver = new UsbDetachReceiver(this);	
        IntentFilter filter = new IntentFilter();	
        filter.addAction(Intent.ACTION_UMS_DISCONNECTED);	
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);	
        // Pairs with the unregisterReceiver call in onDestroy.
        this.registerReceiver(usbDetachReceiver, filter);   	        
        
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar); 

        tabHost = (TabHost)findViewById(R.id.tabhost);
        // Intent-based tab contents need the LocalActivityManager, so setup gets it before any
        // addTab call.
        tabHost.setup(getLocalActivityManager());
        addTab(MyOtgActivity.class, "MyOtg", getString(R.string.my_otg), R.drawable.myotg);
        addTab(PhotosActivityGroup.class, "Photos", getString(R.string.photos), R.drawable.photos);	
        addTab(MusicActivity.class, "Music", getString(R.string.music), R.drawable.music);
        addTab(MoviesActivity.class, "Movies", getString(R.string.movies), R.drawable.movies);
        addTab(MyPhoneActivity.class, "MyPhone", getString(R.string.my_phone), R.drawable.myphone);
        // The first addTab makes tab 0 current, so index 0 gets the selected colours here and the
        // other four get the unselected ones.
        for(int i=0; i<tabHost.getTabWidget().getChildCount(); i++)
        {
        	TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
        	tv.setTextSize(11);
        	
        	if(tabHost.getCurrentTab() == i)
        	{
	        	tabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.drawable.white)); //selected tab color
	        	tv.setTextColor(this.getResources().getColor(R.drawable.blue)); 
        	}
        	else
        	{
        		tabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.drawable.tabs_color)); //unselected tab color	        	
	        	tv.setTextColor(this.getResources().getColor(R.drawable.tab_text_color)); 
        	}
        }        
        
        tabHost.setCurrentTab(0);   

         // Installed after setCurrentTab(0), so that call does not reach the listener.
         tabHost.setOnTabChangedListener(new TabChangeListener(this));
         
		 // setup wifi lock
	 	WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	 	wifiLock = wifi.createWifiLock("PQIPlayer");
	 	// Reference counted: each acquire needs its own release, and the single release in
	 	// onDestroy matches the single acquire here.
	 	wifiLock.setReferenceCounted(true);
	 	wifiLock.acquire();              
    }
    
    /**
     * Each tab's indicator is a freshly inflated custom_tab view. A null icon leaves the layout's
     * own image, and the content Intent makes the TabHost start clazz embedded under id.
     */
    private void addTab(Class clazz, String id, String title, Integer icon)
    {
         View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);        
         ImageView titleIcon = (ImageView)tabView.findViewById(R.id.icon);
         TextView titleText = (TextView)tabView.findViewById(R.id.title);
         if(icon != null)
         {
        	 titleIcon.setImageResource(icon);
         }
         
         titleText.setText(title);
         TabHost.TabSpec tab = tabHost.newTabSpec(id).setIndicator(tabView).setContent(new Intent(this,clazz));
         
         tabHost.addTab(tab);  
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	
    	this.unregisterReceiver(usbDetachReceiver);
        super.onDestroy();
         
		wifiLock.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    public void finish() {
        super.finish();
    }    
    
    public ContentResolver getContentResolver() {
    	return super.getContentResolver();
    }

   	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		
		// Swaps the requested orientation: landscape becomes portrait and portrait becomes
		// landscape. Any other requested value is left as it is.
		if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}     
}
