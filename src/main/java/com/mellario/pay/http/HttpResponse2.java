/*
 * Holds an HTTP response as a status code plus the whole body read into a String. Because the body
 * is kept as text, it can be parsed with Gson or reopened as a stream any number of times.
 */
package com.mellario.pay.http;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;

import net.oauth.http.HttpResponseMessage;

public final class HttpResponse2 extends HttpResponseMessage {
	private int statusCode;
	private String body;

	public HttpResponse2(String method, URL url, int statusCode) {
		// Used when no body could be read; body then stays null, so parse returns null and
		// openBody returns null.
		this(method, url, statusCode, null);
	}

	public HttpResponse2(String method, URL url, int statusCode, InputStream body) {
		super(method, url);
		this.statusCode = statusCode;
		try {
			if (body != null) {
				StringBuilder buf = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(body));
				String temp;
				// Lines are joined without their line terminators, so the stored text has no line
				// breaks.
				while ((temp = reader.readLine()) != null) {
					buf.append(temp);
				}
				this.body = buf.toString();
				body.close();
			}
		} catch (IOException e) {
			// A read failure while the response is being built surfaces as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public <T> T parse(Type type) {
		// Creates a new Gson for each call; the type must carry full generics, which the
		// TypeTokens in the API classes supply.
		Gson gson = new Gson();
		return gson.fromJson(body, type);
	}

	public String getBodyText() {
		return body;
	}

	@Override
	protected InputStream openBody() {
		try {
			// Re-encodes the stored text as UTF-8 bytes each time the body is opened.
			return body != null ? new ByteArrayInputStream(body.getBytes("UTF-8")) : null;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
