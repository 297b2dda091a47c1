/*
 * Builds the intent for HealthRecordEstimatesImageViewActivity_, carrying the image address as an
 * extra. It starts that activity for a result from a support fragment, a platform fragment or the
 * context, in that order.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class HealthRecordEstimatesImageIntentBuilder
extends ActivityIntentBuilder<HealthRecordEstimatesImageIntentBuilder> {

	private Fragment fragment;

	private android.support.v4.app.Fragment supportFragment;

	public HealthRecordEstimatesImageIntentBuilder(Context context) {
		super(context, HealthRecordEstimatesImageViewActivity_.class);
	}

	public HealthRecordEstimatesImageIntentBuilder withImageUrl(java.lang.String imgUrl) {
		// The value is stored under the key imgUrl, which must match the key the started activity
		// reads.
		return super.extra("imgUrl", imgUrl);
	}

	@Override
	public void startForResult(int requestCode) {
		// A fragment that starts the activity receives its result directly, so the fragment checks
		// come before the context fallback.
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

}
