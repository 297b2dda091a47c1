/*
 * Builds the intent that opens PhotoAlbumViewActivity_ from any Context, carrying the chosen
 * PhotoAlbum under the key photoAlbum.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import zalnevia.mobile.child.model.PhotoAlbum;

public class PhotoAlbumViewIntentBuilder extends
		ActivityIntentBuilder<PhotoAlbumViewIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public PhotoAlbumViewIntentBuilder(Context context) {
		super(context, PhotoAlbumViewActivity_.class);
	}

	public PhotoAlbumViewIntentBuilder withPhotoAlbum(PhotoAlbum photoAlbum) {
		return super.extra("photoAlbum", photoAlbum);
	}

	/**
	 * The constructor sets neither fragment field, so a result request falls through to the
	 * inherited startForResult.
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
