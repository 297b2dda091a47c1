/*
 * Handles a PhotoAlbum result for PhotoAlbumViewActivity through CommonCall by casting the untyped
 * payload. Success shows its class picture list through callShowPictures, and error reports its
 * exception.
 */
package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.util.ErrorReporter;

class PhotoAlbumViewCallback implements CommonCall {
	final PhotoAlbumViewActivity activity;

	PhotoAlbumViewCallback(PhotoAlbumViewActivity activity) {
		this.activity = activity;
	}

	public void handleSuccess(PhotoAlbum album) {
		PhotoAlbumViewActivity.callShowPictures(activity, album.getClassPictureLst());
	}

	public void handleError(PhotoAlbum album) {
		ErrorReporter.showError(activity, album.getException());
		// Null is still passed to callShowPictures, so the picture view is updated on failure as
		// well.
		PhotoAlbumViewActivity.callShowPictures(activity, null);
	}

	@Override
	public void onError(Object o) {
		this.handleError((PhotoAlbum)o);
	}

	@Override
	public void onSuccess(Object o) {
		this.handleSuccess((PhotoAlbum)o);
	}

}
