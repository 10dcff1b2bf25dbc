/*
 * Performs a blocking request when constructed and keeps only the first line of the reply body.
 * Any exception is printed and leaves the response null, which addRequest treats as no answer.
 */
package com.galdaro.regionunstuck.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class RequestUtil {
	private String response;
	private String url;
	
	public RequestUtil(String url) {
		this.url = url;	
		try {
			execute();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public String getResponse() {
		return this.response;
	}
	public String getURL() {
		return this.url;
	}

	private void execute() throws Exception {
		URL connURL = new URL(this.url);
		URLConnection con = connURL.openConnection();
		// readLine returns null for an empty body.
		response = new BufferedReader(
				new InputStreamReader(con.getInputStream())).readLine();
	}
}
