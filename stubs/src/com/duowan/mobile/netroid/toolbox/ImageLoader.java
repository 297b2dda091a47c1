// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads images through a memory cache and the request queue; concurrent loads of one image share a
 * request. Use on the main thread only.
 */
public abstract class ImageLoader {
	public interface ImageCache {
		Bitmap getBitmap(String key);

		void putBitmap(String key, Bitmap bitmap);
	}

	public interface ImageListener {
		/** isImmediate: called from inside get(); the bitmap is null there unless it was cached. */
		void onSuccess(ImageContainer response, boolean isImmediate);

		void onError(NetroidError error);
	}

	private final RequestQueue queue;
	private final ImageCache cache;
	private final Map<String, Batch> inFlight = new HashMap<String, Batch>();

	public ImageLoader(RequestQueue queue, ImageCache cache) {
		this.queue = queue;
		this.cache = cache;
	}

	/** Makes the request that fetches url scaled to fit maxWidth x maxHeight. */
	public abstract ImageRequest buildRequest(String url, int maxWidth, int maxHeight);

	public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("ImageLoader.get must be called on the main thread");
		}
		String key = maxWidth + "x" + maxHeight + "#" + url;
		Bitmap cached = cache.getBitmap(key);
		ImageContainer container = new ImageContainer(cached, url, key, listener);
		listener.onSuccess(container, true);
		if (cached != null) {
			return container;
		}
		Batch batch = inFlight.get(key);
		if (batch == null) {
			ImageRequest request = buildRequest(url, maxWidth, maxHeight);
			batch = new Batch(key, request);
			request.setListener(batch);
			inFlight.put(key, batch);
			queue.add(request);
		}
		batch.containers.add(container);
		return container;
	}

	public class ImageContainer {
		private Bitmap bitmap;
		private final String requestUrl;
		private final String cacheKey;
		private final ImageListener listener;

		ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
			this.bitmap = bitmap;
			this.requestUrl = requestUrl;
			this.cacheKey = cacheKey;
			this.listener = listener;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public String getRequestUrl() {
			return requestUrl;
		}

		/** Stops this container's callbacks; the request is canceled when no one else waits for it. */
		public void cancelRequest() {
			Batch batch = inFlight.get(cacheKey);
			if (batch != null && batch.containers.remove(this) && batch.containers.isEmpty()) {
				batch.request.cancel();
				inFlight.remove(cacheKey);
			}
		}
	}

	private class Batch extends Listener<Bitmap> {
		final String key;
		final ImageRequest request;
		final List<ImageContainer> containers = new ArrayList<ImageContainer>();

		Batch(String key, ImageRequest request) {
			this.key = key;
			this.request = request;
		}

		@Override
		public void onSuccess(Bitmap bitmap) {
			cache.putBitmap(key, bitmap);
			inFlight.remove(key);
			for (ImageContainer container : containers) {
				container.bitmap = bitmap;
				container.listener.onSuccess(container, false);
			}
		}

		@Override
		public void onError(NetroidError error) {
			inFlight.remove(key);
			for (ImageContainer container : containers) {
				container.listener.onError(error);
			}
		}
	}
}
