// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** HttpStack over java.net.HttpURLConnection. */
public class HurlStack implements HttpStack {
	private static final int TIMEOUT_MS = 30 * 1000;

	private final String userAgent;
	private final SSLSocketFactory sslSocketFactory;

	/** A null factory keeps the platform default for https. */
	public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
		this.userAgent = userAgent;
		this.sslSocketFactory = sslSocketFactory;
	}

	@Override
	public StackResponse performRequest(Request<?> request) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
		}
		// Both timeouts are fixed at 30 s here, where the library takes them from each request.
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setUseCaches(false);
		if (userAgent != null) {
			connection.setRequestProperty("User-Agent", userAgent);
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		// No method or body is set, so every request is a GET, unlike the library, which sends the
		// request's own method and body.
		int status = connection.getResponseCode();
		if (status == -1) {
			connection.disconnect();
			throw new IOException("No valid HTTP response from " + request.getUrl());
		}
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
			if (field.getKey() != null && !field.getValue().isEmpty()) {
				headers.put(field.getKey(), field.getValue().get(0));
			}
		}
		InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		long length = -1;
		try {
			length = Long.parseLong(headers.get("Content-Length"));
		} catch (NumberFormatException e) {
			// unknown length
		}
		return new StackResponse(status, headers, body, length, connection::disconnect);
	}
}
