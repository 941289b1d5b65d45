package com.sylerel.android.usb.otg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;

class FacebookUploadCallback implements Facebook.DialogListener {
	final FacebookActivity activity;

	FacebookUploadCallback(FacebookActivity host){
		this.activity = host;
	}

	/**
	 * Every outcome ends the activity; only onComplete uploads anything, and each upload's answer is
	 * reported by its JsonSourceListener.
	 */
	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onComplete(Bundle values) {
		// Each file is decoded within 2048 by 2048, compressed to JPEG at quality 70 and uploaded
		// in list order.
		for(int i=0;i<activity.fileList.size();i++){
			Log.d("FacebookActivity","fileList.get("+i+").toString()="+activity.fileList.get(i).toString());
			Bitmap bitmap=activity.bitmapLoader.decodeBitmap(activity.fileList.get(i).toString(), 2048, 2048);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			byte[] byteArray =baos.toByteArray();
			activity.uploadPhoto("", "Upload Photo", byteArray);		 
		 }
		activity.finish();
	}

	@Override
	public void onError(DialogError e) {
		activity.showUploadResult(false);
		activity.finish();
	}

	@Override
	public void onFacebookError(FacebookError e) {
		activity.showUploadResult(false);
		activity.finish();
	}

}
