// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid;

/** A failed request: network trouble, an HTTP error status or an undecodable body. */
public class NetroidError extends Exception {
	/** HTTP status of the failed response, or -1 when there was none. */
	public final int statusCode;

	public NetroidError(String message) {
		this(message, null, -1);
	}

	public NetroidError(Throwable cause) {
		this(String.valueOf(cause), cause, -1);
	}

	public NetroidError(String message, Throwable cause, int statusCode) {
		super(message, cause);
		this.statusCode = statusCode;
	}
}
