// Stand-in for the Facebook SDK's AsyncFacebookRunner (Facebook's upload service can't be reached here):
// a request stores the uploaded "picture" bytes as a file in the folder named by the system property
// facebook.upload.dir or the environment variable FACEBOOK_UPLOAD_DIR (default target/facebook_uploads)
// and answers {"src": <stored file>}. No network.
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	/** The stand-in needs no session token, so the session is not kept. */
	public AsyncFacebookRunner(Facebook session) {
	}

	/**
	 * Runs on the calling thread and ignores graphPath and httpMethod, unlike the SDK, which sends
	 * the request from a background thread; the listener is called before this returns.
	 */
	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		File dir = new File(System.getProperty("facebook.upload.dir",
				System.getenv().getOrDefault("FACEBOOK_UPLOAD_DIR", "target/facebook_uploads")));
		try {
			dir.mkdirs();
			File file = File.createTempFile("photo", ".jpg", dir);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(parameters.getByteArray("picture"));
			}
			listener.onComplete("{\"src\": " + JSONObject.quote(file.getPath()) + "}", state);
		} catch (IOException ex) {
			listener.onIOException(ex, state);
		}
	}

	/** Stand-in for the SDK's request listener interface: the members the app implements. */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onIOException(IOException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);
	}
}
