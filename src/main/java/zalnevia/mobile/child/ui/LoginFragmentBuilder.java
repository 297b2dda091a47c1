/*
 * Builds a LoginFragment_ and attaches the arguments bundle collected on the builder; setLogin
 * stores the isLogin flag and returns the builder so calls can be chained before build.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.builder.FragmentBuilder;

public class LoginFragmentBuilder
    extends FragmentBuilder
{

    public LoginFragmentBuilder() {
    }

    public LoginFragment createFragment() {
        LoginFragment_ fragment = new LoginFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    public Object build() {
        return createFragment();
    }

    public LoginFragmentBuilder setLogin(boolean isLogin) {
        args.putBoolean("isLogin", isLogin);
        return this;
    }
}
