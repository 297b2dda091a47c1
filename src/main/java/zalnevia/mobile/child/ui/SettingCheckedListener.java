package zalnevia.mobile.child.ui;

import android.widget.CompoundButton;

class SettingCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingFragment_ fragment;

    SettingCheckedListener(SettingFragment_ settingfragment_) {
        super();
        fragment = settingfragment_;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.onSoundToggled(compoundbutton, flag);
    }
}
