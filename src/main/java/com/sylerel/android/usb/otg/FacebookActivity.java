/*
 * Logs the user in through the Facebook Android SDK and uploads photo bytes, reporting the outcome
 * with a toast. onCreate reads the file list from the launching intent and starts authorization.
 * The SDK's result comes back through onActivityResult, and FacebookUploadCallback receives the
 * login outcome. uploadPhoto posts asynchronously and hands the response to JsonSourceListener,
 * and showUploadResult displays success or failure.
 */
package com.sylerel.android.usb.otg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.sylerel.android.usb.tool.BitmapLoader;
import com.sylerel.android.usb.tool.StorageConfig;

import java.util.ArrayList;

public class FacebookActivity extends AppCompatActivity  {
	/**
	 * One session object is shared by authorize, authorizeCallback and the upload runner, so the
	 * same login is used for the upload.
	 */
	private Facebook facebook = new Facebook(StorageConfig.facebookAppId);

	ArrayList fileList = null;
	BitmapLoader bitmapLoader = new BitmapLoader();
    void showUploadResult( boolean updated ) {
        if ( updated ) {
        	Toast.makeText(getApplicationContext(),this.getResources().getText(R.string.str_the_upload_is_completed).toString(), Toast.LENGTH_LONG).show();        	
        } else {
        	Toast.makeText(getApplicationContext(),this.getResources().getText(R.string.str_fail).toString(), Toast.LENGTH_LONG).show();        	
        }
    }// showUploadResult
	public void uploadPhoto(String fileAbsPathName,String fileName,byte[] fileBuf) {

		Bundle params = new Bundle();
		try {
			// These parameters alone describe the request: the method name and the raw image
			// bytes.
			params.putString("method", "photos.upload");
			params.putByteArray("picture", fileBuf);

		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		// The request runs on a background thread and JsonSourceListener receives the response, so
		// nothing here waits for the upload to finish.
		mAsyncRunner.request(null, params, "POST", new JsonSourceListener(this), null);
	}//

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		// Lets the SDK finish the login flow that onCreate started when that flow returns through
		// another activity.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_facebook);
	    // Set Title Bar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
		actionBar.setTitle("");
		
		fileList = new ArrayList();
		// The launching intent must carry extras; getExtras returns null otherwise and this line
		// throws.
		fileList = getIntent().getExtras().getParcelableArrayList("FACEBOOKFILEPROPERTIES");

		// Log in with the permissions needed to post photos
		facebook.authorize(this, new String[] { "email", "publish_stream", "read_stream", "user_photos" }, new FacebookUploadCallback(this));
	}//
	@Override
	protected void onDestroy() {
	 super.onDestroy();
	}//
	
}// FacebookActivity
