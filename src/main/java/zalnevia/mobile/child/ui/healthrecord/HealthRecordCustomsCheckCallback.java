/*
 * Gives one box in a group exclusive selection. On success every view passed in except the box
 * given at construction is unchecked, and errors leave views as they are.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;
import android.widget.CompoundButton;

import zalnevia.mobile.child.model.CommonCall;

class HealthRecordCustomsCheckCallback
implements CommonCall {

	final HealthRecordCustomsActivity activity;

	final CompoundButton button;

	HealthRecordCustomsCheckCallback(HealthRecordCustomsActivity activity, CompoundButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onSuccess(Object view) {
		uncheckOthers((View) view);
	}

	@Override
	public void onError(Object view) {
		ignoreClick((View) view);
	}

	public void uncheckOthers(View view) {
		// The cast assumes each view passed here is a CompoundButton.
		if (view != button) {
			((CompoundButton) view).setChecked(false);
		}
	}

	public void ignoreClick(View view) {
	}

}
