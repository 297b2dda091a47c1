// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.stack;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** An open HTTP response: status, headers and the body stream; close() releases the connection. */
public class StackResponse implements Closeable {
	public final int statusCode;
	public final Map<String, String> headers;
	public final InputStream body;
	/** Body length from Content-Length, or -1. */
	public final long contentLength;
	private final Closeable connection;

	public StackResponse(int statusCode, Map<String, String> headers, InputStream body, long contentLength,
			Closeable connection) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.body = body;
		this.contentLength = contentLength;
		this.connection = connection;
	}

	@Override
	public void close() throws IOException {
		try {
			if (body != null) {
				body.close();
			}
		} finally {
			connection.close();
		}
	}
}
