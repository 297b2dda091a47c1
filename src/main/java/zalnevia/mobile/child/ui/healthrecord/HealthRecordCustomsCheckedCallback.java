/*
 * Filters views before another CommonCall sees them. A view reaches the wrapped callback's
 * onSuccess only as a checked CompoundButton, and unchecked views and errors go nowhere.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;
import android.widget.CompoundButton;

import zalnevia.mobile.child.model.CommonCall;

class HealthRecordCustomsCheckedCallback
implements CommonCall {

	final HealthRecordCustomsActivity activity;

	final CommonCall callback;

	HealthRecordCustomsCheckedCallback(HealthRecordCustomsActivity activity, CommonCall callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object view) {
		notifyIfChecked((View) view);
	}

	@Override
	public void onError(Object view) {
		ignoreView((View) view);
	}

	public void notifyIfChecked(View view) {
		CompoundButton button = (CompoundButton) view;
		// The wrapped callback's onError is never called from here, so it only ever learns of
		// checked buttons.
		if (button.isChecked()) {
			callback.onSuccess(button);
		}
	}

	public void ignoreView(View view) {
	}

}
