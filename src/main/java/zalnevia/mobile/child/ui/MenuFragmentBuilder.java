package zalnevia.mobile.child.ui;

import org.androidannotations.api.builder.FragmentBuilder;

public class MenuFragmentBuilder
    extends FragmentBuilder
{

    public MenuFragmentBuilder() {
    }

    public MenuFragment createFragment() {
        MenuFragment_ menufragment_ = new MenuFragment_();
        menufragment_.setArguments(args);
        return menufragment_;
    }

    public Object build() {
        return createFragment();
    }
}
