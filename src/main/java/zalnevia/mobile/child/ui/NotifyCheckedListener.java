package zalnevia.mobile.child.ui;

import android.widget.CompoundButton;

class NotifyCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final SettingFragment_ fragment;

    NotifyCheckedListener(SettingFragment_ settingfragment_) {
        super();
        fragment = settingfragment_;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.onNotifyToggled(compoundbutton, flag);
    }
}
