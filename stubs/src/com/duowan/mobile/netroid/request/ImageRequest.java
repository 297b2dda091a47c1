// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

/** Fetches an image and decodes it (RGB_565) scaled down to fit maxWidth x maxHeight; 0 leaves that side free. */
public class ImageRequest extends Request<Bitmap> {
	/** Decodes one image at a time, to keep peak memory low. */
	private static final Object DECODE_LOCK = new Object();

	private final int maxWidth;
	private final int maxHeight;

	public ImageRequest(String url, int maxWidth, int maxHeight) {
		super(url);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	@Override
	public Bitmap parseNetworkResponse(NetworkResponse response) throws NetroidError {
		synchronized (DECODE_LOCK) {
			byte[] data = response.data;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int width = options.outWidth;
			int height = options.outHeight;
			if (width <= 0 || height <= 0) {
				throw new NetroidError("Not an image: " + getUrl());
			}
			float scale = 1f;
			if (maxWidth > 0) {
				scale = Math.min(scale, (float) maxWidth / width);
			}
			if (maxHeight > 0) {
				scale = Math.min(scale, (float) maxHeight / height);
			}
			int targetWidth = Math.max(1, Math.round(width * scale));
			int targetHeight = Math.max(1, Math.round(height * scale));
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 1;
			while (width / (options.inSampleSize * 2) >= targetWidth
					&& height / (options.inSampleSize * 2) >= targetHeight) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap == null) {
				throw new NetroidError("Cannot decode image: " + getUrl());
			}
			if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight) {
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
			return bitmap;
		}
	}
}
