package com.sylerel.android.usb.otg;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Subclasses supply the remaining callbacks; these three exception overloads print the stack
 * trace and report the upload as failed, and ignore requestId.
 */
public abstract class ErrorPrintingListener implements com.facebook.a.c {
	final FacebookActivity activity;

	public ErrorPrintingListener(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(FileNotFoundException error, Object requestId) {
		error.printStackTrace();
		activity.runOnUiThread(() -> activity.showUploadResult(false));
	}

	@Override
	public void a(IOException error, Object requestId) {
		error.printStackTrace();
		activity.runOnUiThread(() -> activity.showUploadResult(false));
	}

	@Override
	public void a(MalformedURLException error, Object requestId) {
		error.printStackTrace();
		activity.runOnUiThread(() -> activity.showUploadResult(false));
	}
}
