/*
 * Shared check listener for an AutoRadioGroup's buttons. On an unmuted change it unchecks the
 * recorded button with the group muted, then records the changed button's id; isChecked is not
 * read, so an uncheck also becomes the recorded choice.
 */
package zalnevia.mobile.child.view;

import android.widget.CompoundButton;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final AutoRadioGroup group;
	
	RadioCheckListener(AutoRadioGroup group) {
		this.group = group;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!group.ignoreCheck) {
			group.ignoreCheck = true;
			if (group.checkedId != -1) {
				group.setButtonChecked(group.checkedId, false);
			}
			group.ignoreCheck = false;
			int id = buttonView.getId();
			group.setCheckedId(id);
		}
	}
}
