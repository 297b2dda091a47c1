package zalnevia.mobile.child.ui;

import android.widget.CompoundButton;

/**
 * Forwards the vibrate switch's new checked state to the fragment, which owns the setting.
 */
class VibrateCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingFragment_ fragment;

  VibrateCheckedListener(SettingFragment_ paramSettingFragment_)
  {
    this.fragment = paramSettingFragment_;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.fragment.onVibrateToggled(paramCompoundButton, paramBoolean);
  }
}
