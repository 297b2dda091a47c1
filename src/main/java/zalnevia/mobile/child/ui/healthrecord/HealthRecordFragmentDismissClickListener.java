/*
 * Closes the fragment's history dialog on click; historyDialog must already exist when the click
 * arrives.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class HealthRecordFragmentDismissClickListener
implements View.OnClickListener {

	final HealthRecordFragment fragment;

	HealthRecordFragmentDismissClickListener(HealthRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.historyDialog.dismiss();
	}

}
