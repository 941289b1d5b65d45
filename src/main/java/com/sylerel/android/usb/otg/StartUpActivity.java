/*
 * Splash screen: shows the startup layout, then either blocks Android 5.x with a dialog or starts
 * StartUpDelayThread to carry on.
 */
package com.sylerel.android.usb.otg;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;

public class StartUpActivity extends Activity {
	boolean showSplash = true;
	int splashDelay = 2000;

	public void onCreate(Bundle savedInstanceState) 
	{
		  super.onCreate(savedInstanceState);
		  this.setContentView(R.layout.startup);
		  
		  // Android 5.x is not supported
		  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		  {
			  // LOLLIPOP is API 21 and M is API 23, so the dialog appears only on 21 and 22; its
			  // OK button goes to StartUpFinishListener.
			  AlertDialog alertDialog = new AlertDialog.Builder(this)
              .setMessage(R.string.str_Not_Support_Android)
              .setPositiveButton(android.R.string.ok, new StartUpFinishListener(this))
              .show();
			  // Neither Back nor a tap outside closes the dialog, so OK is the only way out.
			  alertDialog.setCancelable(false);
			  alertDialog.setCanceledOnTouchOutside(false);
		  }
		  else
		  {
			  Thread thread = new StartUpDelayThread(this);
			  thread.start();
		  }
		  
	}
}
