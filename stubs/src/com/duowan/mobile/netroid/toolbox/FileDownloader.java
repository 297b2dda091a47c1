// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;

import java.util.LinkedList;

/** Runs file downloads on a queue, at most parallelTaskCount at a time, so other requests keep a thread. */
public class FileDownloader {
	private final RequestQueue queue;
	private final int parallelTaskCount;
	private final LinkedList<FileDownloadRequest> pending = new LinkedList<FileDownloadRequest>();
	private int running;

	public FileDownloader(RequestQueue queue, int parallelTaskCount) {
		if (parallelTaskCount >= queue.getThreadPoolSize()) {
			throw new IllegalArgumentException("parallelTaskCount[" + parallelTaskCount
					+ "] must be less than the queue's threadPoolSize[" + queue.getThreadPoolSize() + "]");
		}
		this.queue = queue;
		this.parallelTaskCount = parallelTaskCount;
	}

	/** Queues a download of url into storeFilePath; cancel() on the result stops it. */
	public synchronized FileDownloadRequest add(String url, String storeFilePath, Listener<Void> listener) {
		FileDownloadRequest request = buildRequest(url, storeFilePath);
		request.setListener(new Forwarder(listener));
		pending.add(request);
		schedule();
		return request;
	}

	/** Makes the request for one download; subclasses may return their own kind. */
	public FileDownloadRequest buildRequest(String url, String storeFilePath) {
		return new FileDownloadRequest(url, storeFilePath);
	}

	private synchronized void schedule() {
		while (running < parallelTaskCount && !pending.isEmpty()) {
			FileDownloadRequest next = pending.removeFirst();
			if (!next.isCanceled()) {
				running++;
				queue.add(next);
			}
		}
	}

	private synchronized void done() {
		running--;
		schedule();
	}

	private class Forwarder extends Listener<Void> {
		private final Listener<Void> listener;

		Forwarder(Listener<Void> listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(Void response) {
			listener.onSuccess(response);
		}

		@Override
		public void onError(NetroidError error) {
			listener.onError(error);
		}

		@Override
		public void onProgressChange(long total, long done) {
			listener.onProgressChange(total, done);
		}

		@Override
		public void onFinish() {
			done();
			listener.onFinish();
		}
	}
}
