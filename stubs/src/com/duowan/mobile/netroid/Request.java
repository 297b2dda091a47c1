// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.stack.StackResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** One GET request; its results reach the listener on the main thread. */
public abstract class Request<T> {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private Listener<T> listener;
	private RequestQueue queue;
	private volatile boolean canceled;
	private long cacheExpireMillis;

	protected Request(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getCacheKey() {
		return url;
	}

	public final void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setListener(Listener<T> listener) {
		this.listener = listener;
	}

	/** Keeps the response in the queue's disk cache for this long; 0 (the default) caches nothing. */
	public void setCacheExpireTime(TimeUnit unit, int amount) {
		cacheExpireMillis = unit.toMillis(amount);
	}

	public long getCacheExpireMillis() {
		return cacheExpireMillis;
	}

	public boolean shouldCache() {
		return cacheExpireMillis > 0;
	}

	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	void setRequestQueue(RequestQueue queue) {
		this.queue = queue;
	}

	/** Runs on the worker thread just before the request is sent; subclasses add headers here. */
	public void prepare() {
	}

	/** Reads the body of a 2xx response; other statuses fail. */
	public byte[] handleResponse(StackResponse response) throws IOException, NetroidError {
		if (response.statusCode < 200 || response.statusCode > 299) {
			throw new NetroidError("HTTP " + response.statusCode + " for " + url, null, response.statusCode);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = response.body;
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
		}
		return out.toByteArray();
	}

	public abstract T parseNetworkResponse(NetworkResponse response) throws NetroidError;

	void deliverSuccess(final T result) {
		MAIN.post(() -> {
			if (!canceled && listener != null) {
				listener.onSuccess(result);
			}
			finish();
		});
	}

	void deliverError(final NetroidError error) {
		MAIN.post(() -> {
			if (!canceled && listener != null) {
				listener.onError(error);
			}
			finish();
		});
	}

	void deliverCanceled() {
		MAIN.post(this::finish);
	}

	protected void deliverProgress(final long total, final long done) {
		MAIN.post(() -> {
			if (!canceled && listener != null) {
				listener.onProgressChange(total, done);
			}
		});
	}

	private void finish() {
		if (queue != null) {
			queue.finish(this);
		}
		if (listener != null) {
			listener.onFinish();
		}
	}
}
