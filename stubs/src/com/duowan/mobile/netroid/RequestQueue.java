// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid;

import android.os.Process;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Runs added requests on a fixed number of worker threads, through the disk cache when a request asks for it. */
public class RequestQueue {
	private final Network network;
	private final int threadPoolSize;
	private final DiskCache diskCache;
	/**
	 * Waiting requests run in the order added, with no priority ordering, unlike the library's
	 * priority-ordered queue.
	 */
	private final BlockingQueue<Request<?>> waiting = new LinkedBlockingQueue<Request<?>>();
	private final Set<Request<?>> current = new HashSet<Request<?>>();
	private Thread[] workers;

	public RequestQueue(Network network, int threadPoolSize, DiskCache diskCache) {
		this.network = network;
		this.threadPoolSize = threadPoolSize;
		this.diskCache = diskCache;
	}

	public int getThreadPoolSize() {
		return threadPoolSize;
	}

	/**
	 * No separate cache thread is started; each worker reads the disk cache itself, unlike the
	 * library's cache dispatcher.
	 */
	public synchronized void start() {
		stop();
		workers = new Thread[threadPoolSize];
		for (int i = 0; i < threadPoolSize; i++) {
			workers[i] = new Thread(this::work, "netroid-" + i);
			workers[i].start();
		}
	}

	public synchronized void stop() {
		if (workers != null) {
			for (Thread t : workers) {
				t.interrupt();
			}
			workers = null;
		}
	}

	public <T> Request<T> add(Request<T> request) {
		request.setRequestQueue(this);
		synchronized (current) {
			current.add(request);
		}
		waiting.add(request);
		return request;
	}

	void finish(Request<?> request) {
		synchronized (current) {
			current.remove(request);
		}
	}

	private void work() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		if (diskCache != null) {
			diskCache.initialize();
		}
		while (!Thread.currentThread().isInterrupted()) {
			Request<?> request;
			try {
				request = waiting.take();
			} catch (InterruptedException e) {
				return;
			}
			run(request);
		}
	}

	private <T> void run(Request<T> request) {
		if (request.isCanceled()) {
			request.deliverCanceled();
			return;
		}
		try {
			boolean cached = request.shouldCache() && diskCache != null;
			NetworkResponse response = null;
			if (cached) {
				DiskCache.Entry entry = diskCache.get(request.getCacheKey());
				if (entry != null && entry.expireTime > System.currentTimeMillis()) {
					response = new NetworkResponse(200, entry.data, null, null);
					cached = false;
				}
			}
			if (response == null) {
				response = network.performRequest(request);
			}
			T result = request.parseNetworkResponse(response);
			if (cached) {
				diskCache.put(request.getCacheKey(),
						new DiskCache.Entry(response.data, System.currentTimeMillis() + request.getCacheExpireMillis()));
			}
			request.deliverSuccess(result);
		} catch (NetroidError e) {
			request.deliverError(e);
		} catch (RuntimeException | OutOfMemoryError e) {
			request.deliverError(new NetroidError(e));
		}
	}
}
