/*
 * Receives a PhotoAlbum result through the untyped CommonCall interface and updates
 * PhotoAlbumActivity: success shows the album's items, error reports its exception.
 */
package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.util.ErrorReporter;

class PhotoAlbumCallback implements CommonCall {
	final PhotoAlbumActivity activity;

	PhotoAlbumCallback(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	public void handleSuccess(PhotoAlbum album) {
		activity.showAlbums(album.getItems());
	}

	public void handleError(PhotoAlbum album) {
		ErrorReporter.showError(activity, album.getException());
		// showAlbums is still called, with null, so the list is refreshed on failure too.
		activity.showAlbums(null);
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
