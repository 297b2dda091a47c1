/*
 * Applied to each view in a group, this attaches a HealthRecordCustomsExclusiveClickListener to
 * every view except likeSportsNoBox. That listener keeps a reference back to this callback so it
 * can reach the activity.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

import zalnevia.mobile.child.model.CommonCall;

class HealthRecordCustomsExclusiveCallback
implements CommonCall {

	final HealthRecordCustomsActivity activity;

	HealthRecordCustomsExclusiveCallback(HealthRecordCustomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object view) {
		attachExclusiveListener((View) view);
	}

	@Override
	public void onError(Object view) {
		ignoreView((View) view);
	}

	public void attachExclusiveListener(View view) {
		// The likeSportsNoBox view is skipped, so whatever click listener it holds is never
		// replaced here.
		if (activity.likeSportsNoBox != view) {
			view.setOnClickListener(
					new HealthRecordCustomsExclusiveClickListener(this));
		}
	}

	public void ignoreView(View view) {
	}

}
