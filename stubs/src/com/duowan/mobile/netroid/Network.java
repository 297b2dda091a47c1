// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid;

/** Performs one request over the wire. */
public interface Network {
	NetworkResponse performRequest(Request<?> request) throws NetroidError;
}
