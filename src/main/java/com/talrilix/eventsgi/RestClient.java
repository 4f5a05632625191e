/*
 * Wraps one URL. Execute opens an HttpURLConnection with the chosen method and requires status
 * 200. It then copies the whole body into memory and stores it decoded as UTF-8 for getResponse,
 * which stays null until a request succeeds.
 */
package com.talrilix.eventsgi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP client for the API. A failed request throws, and callers catch it.
 */
public class RestClient {
	public enum RequestMethod { GET }

	private String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	public String getResponse() {
		return response;
	}

	public void Execute(RequestMethod method) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.toString());
			// Any status other than 200 throws before the body is read, which leaves any earlier
			// response untouched.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("Request failed: " + connection.getResponseCode());
			}
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			Tools.CopyStream(is, os);
			is.close();
			response = os.toString("UTF-8");
		} finally {
			// Runs on success and failure alike, so the connection is released even when the
			// status check or the copy throws.
			connection.disconnect();
		}
	}
}
