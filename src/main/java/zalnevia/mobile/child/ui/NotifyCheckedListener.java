/*
 * Checked-change listener that passes the switch and its new state to SettingFragment_'s
 * onNotifyToggled; the fragment decides what the change does.
 */
package zalnevia.mobile.child.ui;

import android.widget.CompoundButton;

class NotifyCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final SettingFragment_ fragment;

    NotifyCheckedListener(SettingFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onNotifyToggled(buttonView, isChecked);
    }
}
