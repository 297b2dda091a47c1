package zalnevia.mobile.child.ui;

import org.androidannotations.api.builder.FragmentBuilder;

public class GuideFragmentBuilder extends FragmentBuilder
{
  public GuideFragment createFragment()
  {
    // Builds the generated subclass so its injection runs, while callers see GuideFragment.
    GuideFragment_ localGuideFragment_ = new GuideFragment_();
    localGuideFragment_.setArguments(this.args);
    return localGuideFragment_;
  }

  @Override
  public Object build()
  {
    return createFragment();
  }

  public GuideFragmentBuilder withPosition(int paramInt)
  {
    // Stored in the arguments so the value survives fragment recreation.
    this.args.putInt("position", paramInt);
    return this;
  }
}
