/*
 * Builds the request body by hand: one part header, the raw file bytes, then a closing boundary
 * line. The request carries the headers that VolleyRequester's buildHeaders produces for the full
 * URL and the POST method, and a 2xx reply is read back as UTF-8 text.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;

import com.calnorio.calnorio.image.VolleyRequester;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Multipart POST of one file (field "avatar") with the signed API headers. Blocks; call it off the
 * UI thread. Returns the response body, or null on an HTTP error or IOException.
 */
public class FileUploader {

	public static String uploadFile(Activity activity, File file, String route) {
		String url = AppConstants.apiBaseUrl + route;
		// Time-based, so each request gets a fresh boundary; it must match the one given in
		// Content-Type.
		String boundary = "----calnorio" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Built from the final url and method, so both must be settled before this call.
			HashMap<String, String> headers = VolleyRequester.getInstance(activity).buildHeaders(new HashMap<String, String>(), url, "POST");
			for (Map.Entry<String, String> e : headers.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"avatar\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			copy(new FileInputStream(file), out);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Any status outside 200–299 gives null; for 404, 404/100 is 4.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		// Closes only the input stream; the caller decides what happens to the output.
		in.close();
	}
}
