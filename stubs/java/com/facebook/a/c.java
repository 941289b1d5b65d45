// Stand-in for the Facebook SDK's request listener interface: the members the app implements.
package com.facebook.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface c {
	void a(String response, Object state);

	void a(FileNotFoundException error, Object state);

	void a(IOException error, Object state);

	void a(MalformedURLException error, Object state);
}
