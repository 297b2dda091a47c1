// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.Request;

import java.io.IOException;

/** Sends a request's GET with its headers and opens the response. */
public interface HttpStack {
	StackResponse performRequest(Request<?> request) throws IOException;
}
