/*
 * Passes each checked-state change of a compound button to the settings fragment's
 * onVibrateToggled, along with the button and its new state.
 */
package zalnevia.mobile.child.ui;

import android.widget.CompoundButton;

class VibrateCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingFragment_ fragment;

  VibrateCheckedListener(SettingFragment_ fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.fragment.onVibrateToggled(buttonView, isChecked);
  }
}
