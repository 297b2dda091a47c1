/*
 * Prepares the intent for HealthRecordInfoActivity_ and starts it expecting a result, choosing the
 * support fragment first, then the platform fragment, and the context when neither is available.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class HealthRecordInfoActivityIntentBuilder
extends ActivityIntentBuilder<HealthRecordInfoActivityIntentBuilder> {

	private Fragment fragment;

	private android.support.v4.app.Fragment supportFragment;

	public HealthRecordInfoActivityIntentBuilder(Context context) {
		super(context, HealthRecordInfoActivity_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		// Whichever component starts the activity gets the result back, so this order decides
		// where onActivityResult is called.
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

}
