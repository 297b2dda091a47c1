/*
 * Binds one loaded habit record to a page of the activity's flipper. The position given at
 * construction picks the child page, which must be a LinearLayout, and fillPage writes the data
 * into it.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.util.Log;
import android.widget.LinearLayout;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;

class HealthRecordCustomsItemCallback
implements CommonCall {

	final HealthRecordCustomsViewActivityNew activity;

	final int position;

	HealthRecordCustomsItemCallback(HealthRecordCustomsViewActivityNew activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(Object data) {
		bindCustomsItem((HealthRecordCustoms) data);
	}

	@Override
	public void onError(Object data) {
		showCustomsItemError((HealthRecordCustoms) data);
	}

	public void bindCustomsItem(HealthRecordCustoms data) {
		// position must be a valid child index. getChildAt returns null outside the range, and
		// that null is what fillPage would then receive.
		LinearLayout customsEntry = (LinearLayout) activity.flipper.getChildAt(position);
		activity.fillPage(customsEntry, data);
	}

	public void showCustomsItemError(HealthRecordCustoms data) {
		// The exception is logged, and the same data object still fills the page, so the page is
		// bound whether loading succeeded or not.
		Log.e(HealthRecordCustomsViewActivityNew.TAG, "", data.getException());
		LinearLayout customsEntry = (LinearLayout) activity.flipper.getChildAt(position);
		activity.fillPage(customsEntry, data);
	}

}
