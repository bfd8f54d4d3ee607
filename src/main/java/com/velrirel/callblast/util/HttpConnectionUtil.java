package com.velrirel.callblast.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP GET requests for the feedback portal.
 */
public class HttpConnectionUtil {

	/**
	 * Returns the body of the answer to a GET on the url; an answer other than 200 throws.
	 */
	public InputStream getStream(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(15000);
		// The request is sent here. Any code other than 200 disconnects and throws, so a returned
		// stream always holds the body of a 200 answer.
		int code = con.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			con.disconnect();
			throw new IOException("HTTP " + code);
		}
		return con.getInputStream();
	}
}
