/*
 * Builds the intent that opens PhotoAlbumActivity_ from any Context, with a PhotoAlbum extra.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import zalnevia.mobile.child.model.PhotoAlbum;

public class PhotoAlbumIntentBuilder extends
		ActivityIntentBuilder<PhotoAlbumIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public PhotoAlbumIntentBuilder(Context context) {
		super(context, PhotoAlbumActivity_.class);
	}

	public PhotoAlbumIntentBuilder withPhotoAlbum(PhotoAlbum photoAlbum) {
		return super.extra("photoAlbum", photoAlbum);
	}

	/**
	 * The constructor sets neither fragment field, so a request for a result goes through the
	 * inherited startForResult on the context.
	 */
	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}
}
