/*
 * Builds the intent that opens HealthRecordCustomsActivity_ and starts it for a result. A support
 * fragment is preferred, then a platform fragment, then the builder's own context.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class HealthRecordCustomsIntentBuilder
extends ActivityIntentBuilder<HealthRecordCustomsIntentBuilder> {

	private Fragment fragment;

	private android.support.v4.app.Fragment supportFragment;

	public HealthRecordCustomsIntentBuilder(Context context) {
		super(context, HealthRecordCustomsActivity_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		// Starting from a fragment makes Android deliver the result to that fragment's
		// onActivityResult instead of to its host activity.
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

}
