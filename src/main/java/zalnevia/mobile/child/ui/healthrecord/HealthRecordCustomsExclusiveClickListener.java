/*
 * When a box in the group becomes checked, this clears likeSportsNoBox on the callback's activity,
 * so that box and the others cannot both stay checked.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;
import android.widget.CompoundButton;

class HealthRecordCustomsExclusiveClickListener
implements View.OnClickListener {

	final HealthRecordCustomsExclusiveCallback parent;

	HealthRecordCustomsExclusiveClickListener(HealthRecordCustomsExclusiveCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		CompoundButton button = (CompoundButton) view;
		// A CompoundButton toggles before its click listener runs, so isChecked reports the state
		// after this click.
		if (button.isChecked()) {
			if (button != parent.activity.likeSportsNoBox) parent.activity.likeSportsNoBox.setChecked(false);
		}
	}

}
