/*
 * Callback that paints a grid cell once PhotoLoader reports back. On success the loaded bitmap
 * goes into the captured ImageView. On failure the view gets the shared error placeholder and the
 * exception is logged under the grid adapter's tag.
 */
package zalnevia.mobile.child.adapter;

import android.util.Log;
import android.widget.ImageView;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.ImageUtil;

class PictureLoadCallback implements CommonCall{
	final PhotoGridAdapter adapter;
	final ImageView view;
	
	
	PictureLoadCallback(PhotoGridAdapter adapter,ImageView view){			
		this.adapter = adapter;
		this.view = view;
	}
	
	public void showPhoto(Photo photo){
		view.setImageBitmap(photo.getBitmap());
	}
	
	/**
	 * The argument must be a Photo whose getException() is non-null, or the Log.e call throws a
	 * NullPointerException.
	 */
	public void showErrorImage(Photo photo){
		view.setImageBitmap(ImageUtil.getErrorPlaceholder(adapter.getContext()));
		Log.e(PhotoGridAdapter.TAG, photo.getException().getMessage(), photo.getException());
	}

	@Override
	public void onError(Object obj) {
		showErrorImage((Photo) obj);		
	}

	@Override
	public void onSuccess(Object obj) {
		showPhoto((Photo) obj);
	}
	
}
