/*
 * Builds the intent that opens PictureActivity_ from a Context, with a start position and a list
 * of Image objects as extras.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import zalnevia.mobile.child.model.Image;

public class PictureIntentBuilder extends
		ActivityIntentBuilder<PictureIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public PictureIntentBuilder(Context context) {
		super(context, PictureActivity_.class);
	}

	public PictureIntentBuilder withPosition(int position) {
		return super.extra("position", position);
	}

	public PictureIntentBuilder withImages(
			List<Image> images) {
		// The list is cast to Serializable for the extra, so a list class that is not Serializable
		// fails here with ClassCastException.
		return super.extra("images", (java.io.Serializable) images);
	}

	/**
	 * The constructor sets no fragment field, so the inherited startForResult is used.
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
