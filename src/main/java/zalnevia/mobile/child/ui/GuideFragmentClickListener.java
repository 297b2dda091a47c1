package zalnevia.mobile.child.ui;

import android.view.View;

class GuideFragmentClickListener
  implements View.OnClickListener
{
  final GuideFragment_ fragment;

  GuideFragmentClickListener(GuideFragment_ paramGuideFragment_)
  {
    this.fragment = paramGuideFragment_;
  }

  @Override
  public void onClick(View paramView)
  {
    // Sends the start button click to the fragment.
    this.fragment.onStartClick();
  }
}
