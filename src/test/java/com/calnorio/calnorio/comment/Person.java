/*
 * Acts as a second user talking to the API server over plain HTTP. The constructor registers and
 * logs in through the verify-code endpoints and keeps the access token; call() then sends every
 * later request with that token. comment() and newest() wrap call() to add a comment and to read
 * the id of the first comment of a list.
 */
package com.calnorio.calnorio.comment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another person using the API server replacement straight over HTTP, outside the app. */
final class Person {
	/**
	 * The calnorio.server system property can point the tests at another server.
	 */
	static final String SERVER = System.getProperty("calnorio.server", "http://127.0.0.1:8086");
	String token;

	/** Registers a new person by verify code. */
	Person(String mobile) throws Exception {
		call("POST", "/auth/request_verify_code", "mobile=" + mobile);
		// The code is read back from a debug endpoint, so registration works only against a server
		// that offers it.
		String code = call("GET", "/debug/verify_code?phone=" + mobile, null).getString("verify_code");
		token = call("POST", "/auth/login_verify_code", "mobile=" + mobile + "&verify_code=" + code + "&password=654321")
				.getJSONObject("session").getString("access_token");
	}

	/**
	 * Sends an optional UTF-8 form body and parses the reply as JSON; statuses of 400 and over are
	 * read from the error stream, since HttpURLConnection's input stream throws for them, so
	 * failures come back as JSON.
	 */
	JSONObject call(String method, String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		c.setRequestMethod(method);
		// The token is still null for the constructor's first two calls, which go without the
		// header.
		if (token != null) c.setRequestProperty("X-Access-Token", token);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads byte by byte until -1, then decodes the whole body as UTF-8 so multi-byte
		// characters are not split.
		for (int b; (b = in.read()) >= 0; ) out.write(b);
		return JSON.parseObject(out.toString("UTF-8"));
	}

	/** Posts a comment, a reply when replyTo is not 0. */
	void comment(String type, int id, String content, int replyTo) throws Exception {
		call("POST", "/comments/add", "target_type=" + type + "&target_id=" + id + "&reply_to=" + replyTo
				+ "&content=" + URLEncoder.encode(content, "UTF-8"));
	}

	/** The id of the newest comment of a comment list. */
	int newest(String path) throws Exception {
		// Takes the first element of comments as the newest; an empty list makes this throw.
		return call("GET", path, null).getJSONArray("comments").getJSONObject(0).getIntValue("id");
	}
}
