/*
 * Checked-change listener that passes the switch and its new state to SettingFragment_'s
 * onSoundToggled each time the checked state actually changes.
 */
package zalnevia.mobile.child.ui;

import android.widget.CompoundButton;

class SoundCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingFragment_ fragment;

    SoundCheckedListener(SettingFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onSoundToggled(buttonView, isChecked);
    }
}
