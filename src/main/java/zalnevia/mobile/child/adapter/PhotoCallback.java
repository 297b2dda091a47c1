/*
 * Receives the outcome of one gallery thumbnail load: success sets the loaded bitmap on the
 * ImageView, and error shows the error bitmap from the adapter's context and logs the photo's
 * exception under the gallery tag.
 */
package zalnevia.mobile.child.adapter;

import android.util.Log;
import android.widget.ImageView;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.ImageUtil;

/**
 * 加载缩略图的回调方法
 */
class PhotoCallback implements CommonCall {

	final GalleryAdapter adapter;
	final ImageView imageView;
	
	PhotoCallback(GalleryAdapter adapter, ImageView imageView){
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	public void showPhoto(Photo photo) {
		imageView.setImageBitmap(photo.getBitmap());
	}

	public void showError(Photo photo) {
		imageView.setImageBitmap(ImageUtil.getErrorBitmap(adapter.getContext()));
		Log.e(GalleryAdapter.TAG, photo.getException().getMessage(), photo.getException());
	}

	/**
	 * Both callbacks cast the untyped result to Photo before delegating.
	 */
	@Override
	public void onError(Object t) {
		showError((Photo)t);
	}

	@Override
	public void onSuccess(Object t) {
		showPhoto((Photo)t);
	}
}
