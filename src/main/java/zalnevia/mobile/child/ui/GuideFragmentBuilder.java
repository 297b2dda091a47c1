/*
 * Creates a GuideFragment_ whose arguments are the builder's bundle; withPosition stores an int
 * under the key "position" and returns the builder for chaining.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.builder.FragmentBuilder;

public class GuideFragmentBuilder extends FragmentBuilder
{
  public GuideFragment createFragment()
  {
    GuideFragment_ fragment = new GuideFragment_();
    fragment.setArguments(this.args);
    return fragment;
  }

  @Override
  public Object build()
  {
    return createFragment();
  }

  public GuideFragmentBuilder withPosition(int position)
  {
    this.args.putInt("position", position);
    return this;
  }
}
