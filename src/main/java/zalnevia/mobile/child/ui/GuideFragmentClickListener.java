/*
 * Passes each click on its view to the guide fragment's onStartClick, keeping only the fragment
 * reference.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

class GuideFragmentClickListener
  implements View.OnClickListener
{
  final GuideFragment_ fragment;

  GuideFragmentClickListener(GuideFragment_ fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onStartClick();
  }
}
