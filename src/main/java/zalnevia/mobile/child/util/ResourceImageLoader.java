package zalnevia.mobile.child.util;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.ImageRequest;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

import java.util.concurrent.TimeUnit;

/**
 * Image loader whose requests are kept in the queue's disk cache.
 */
public class ResourceImageLoader extends ImageLoader {

	private final Resources resources;
	private final AssetManager assetManager;

	public ResourceImageLoader(RequestQueue queue, ImageLoader.ImageCache cache, Resources resources,
			AssetManager assetManager) {
		super(queue, cache);
		this.resources = resources;
		this.assetManager = assetManager;
	}

	@Override
	public ImageRequest buildRequest(String url, int maxWidth, int maxHeight) {
		ImageRequest request = new ImageRequest(url, maxWidth, maxHeight);
		// Images on the file server never change under one name.
		request.setCacheExpireTime(TimeUnit.DAYS, 10);
		return request;
	}
}
