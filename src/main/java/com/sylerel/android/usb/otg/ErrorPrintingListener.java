package com.sylerel.android.usb.otg;

import com.facebook.android.AsyncFacebookRunner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Subclasses supply the remaining callbacks; these three exception callbacks print the stack
 * trace and report the upload as failed, and ignore requestId.
 */
public abstract class ErrorPrintingListener implements AsyncFacebookRunner.RequestListener {
	final FacebookActivity activity;

	public ErrorPrintingListener(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException error, Object requestId) {
		error.printStackTrace();
		activity.runOnUiThread(() -> activity.showUploadResult(false));
	}

	@Override
	public void onIOException(IOException error, Object requestId) {
		error.printStackTrace();
		activity.runOnUiThread(() -> activity.showUploadResult(false));
	}

	@Override
	public void onMalformedURLException(MalformedURLException error, Object requestId) {
		error.printStackTrace();
		activity.runOnUiThread(() -> activity.showUploadResult(false));
	}
}
