/*
 * Callback that paints an album cover once PhotoLoader reports back. On success the loaded bitmap
 * goes into the captured ImageView. On failure the view gets the shared error placeholder and the
 * exception is logged under the album adapter's tag.
 */
package zalnevia.mobile.child.adapter;

import android.util.Log;
import android.widget.ImageView;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.ImageUtil;

class AlbumLoadCallback implements CommonCall {
	final PhotoAlbumAdapter adapter;
	final ImageView view;
	
	AlbumLoadCallback(PhotoAlbumAdapter adapter,ImageView view){
		this.adapter = adapter;
		this.view = view;
	}
	public void showPhoto(Photo photo){
		view.setImageBitmap(photo.getBitmap());
	}
	
	/**
	 * Both onError and onSuccess cast their argument to Photo, so the loader must pass a Photo. On
	 * the error path photo.getException() must be non-null, or logging it throws a
	 * NullPointerException.
	 */
	public void showErrorImage(Photo photo){
		view.setImageBitmap(ImageUtil.getErrorPlaceholder(adapter.getContext()));
		Log.e(PhotoAlbumAdapter.TAG, photo.getException().getMessage(), photo.getException());
	}	
		
	@Override
	public void onError(Object obj) {
		showErrorImage((Photo)obj);
	}

	@Override
	public void onSuccess(Object obj) {
		showPhoto((Photo)obj);
	}
	
	
}
