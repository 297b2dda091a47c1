package zalnevia.mobile.child.ui.healthrecord;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for the record view screen; a result request goes through the fragment that set
 * it, if any.
 */
public class HealthRecordInfoViewIntentBuilder
extends ActivityIntentBuilder<HealthRecordInfoViewIntentBuilder> {

	private Fragment fragment;

	private android.support.v4.app.Fragment supportFragment;

	public HealthRecordInfoViewIntentBuilder(Context context) {
		super(context, HealthRecordInfoViewActivity_.class);
	}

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
