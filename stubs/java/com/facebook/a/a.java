// Stand-in for the Facebook SDK's request runner (Facebook's upload service can't be reached here):
// a request stores the uploaded "picture" bytes as a file in the folder named by the system property
// facebook.upload.dir or the environment variable FACEBOOK_UPLOAD_DIR (default target/facebook_uploads)
// and answers {"src": <stored file>}. No network.
package com.facebook.a;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class a {
	/** The stand-in needs no session token, so the session is not kept. */
	public a(e session) {
	}

	public void a(String graphPath, Bundle params, String httpMethod, c listener, Object state) {
		File dir = new File(System.getProperty("facebook.upload.dir",
				System.getenv().getOrDefault("FACEBOOK_UPLOAD_DIR", "target/facebook_uploads")));
		try {
			dir.mkdirs();
			File file = File.createTempFile("photo", ".jpg", dir);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(params.getByteArray("picture"));
			}
			listener.a("{\"src\": " + JSONObject.quote(file.getPath()) + "}", state);
		} catch (IOException ex) {
			listener.a(ex, state);
		}
	}
}
