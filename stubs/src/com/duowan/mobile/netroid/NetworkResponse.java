// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid;

import java.util.Collections;
import java.util.Map;

/** A complete response (status, body bytes, headers and body charset), from the network or the disk cache. */
public class NetworkResponse {
	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;
	public final String charset;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, String charset) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
		this.charset = charset;
	}
}
