// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid;

/** Callbacks of one request, all run on the main thread. */
public abstract class Listener<T> {
	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {
	}

	/** Download progress; total is -1 when the size is unknown. */
	public void onProgressChange(long total, long done) {
	}

	/** Runs last, after success, error or cancel. */
	public void onFinish() {
	}
}
