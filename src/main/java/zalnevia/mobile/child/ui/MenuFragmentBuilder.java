/*
 * Creates a MenuFragment_ with the builder's arguments bundle attached; build returns the same
 * fragment as createFragment, typed as Object.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.builder.FragmentBuilder;

public class MenuFragmentBuilder
    extends FragmentBuilder
{

    public MenuFragmentBuilder() {
    }

    public MenuFragment createFragment() {
        MenuFragment_ fragment = new MenuFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    public Object build() {
        return createFragment();
    }
}
