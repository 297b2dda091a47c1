// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

/** An ImageView that loads its URL once laid out (fitted to its size) and stops loading when detached. */
public class NetworkImageView extends ImageView {
	private String url;
	private ImageLoader imageLoader;
	private ImageLoader.ImageContainer container;
	private int defaultImageId;
	private int errorImageId;

	public NetworkImageView(Context context) {
		this(context, null, 0);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		this.url = url;
		this.imageLoader = imageLoader;
		load(false);
	}

	/** Shown while the image loads. */
	public void setDefaultImageResId(int defaultImageId) {
		this.defaultImageId = defaultImageId;
	}

	/** Shown when loading fails. */
	public void setErrorImageResId(int errorImageId) {
		this.errorImageId = errorImageId;
	}

	private void load(final boolean inLayout) {
		if (getWidth() == 0 && getHeight() == 0) {
			return; // not laid out yet: onLayout loads
		}
		if (TextUtils.isEmpty(url)) {
			cancel();
			showDefault();
			return;
		}
		if (container != null && url.equals(container.getRequestUrl())) {
			return;
		}
		cancel();
		container = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onSuccess(final ImageLoader.ImageContainer response, boolean isImmediate) {
				if (isImmediate && inLayout) {
					// no view changes from inside a layout pass
					post(() -> onSuccess(response, false));
				} else if (response.getBitmap() != null) {
					setImageBitmap(response.getBitmap());
				} else {
					showDefault();
				}
			}

			@Override
			public void onError(NetroidError error) {
				if (errorImageId != 0) {
					setImageResource(errorImageId);
				}
			}
		}, getWidth(), getHeight());
	}

	private void showDefault() {
		if (defaultImageId != 0) {
			setImageResource(defaultImageId);
		} else {
			setImageBitmap(null);
		}
	}

	private void cancel() {
		if (container != null) {
			container.cancelRequest();
			container = null;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		load(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		cancel();
		setImageBitmap(null);
		super.onDetachedFromWindow();
	}
}
