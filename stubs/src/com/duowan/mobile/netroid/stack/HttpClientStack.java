// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.stack;

/** The stack the app picks before Gingerbread; here it hands on to HttpURLConnection. */
public class HttpClientStack extends HurlStack {
	public HttpClientStack(String userAgent) {
		super(userAgent, null);
	}
}
