package zalnevia.mobile.child.ui;

import org.androidannotations.api.builder.FragmentBuilder;

public class LoginFragmentBuilder
    extends FragmentBuilder
{

    public LoginFragmentBuilder() {
    }

    public LoginFragment createFragment() {
        LoginFragment_ loginfragment_ = new LoginFragment_();
        loginfragment_.setArguments(args);
        return loginfragment_;
    }

    public Object build() {
        return createFragment();
    }

    public LoginFragmentBuilder setLogin(boolean flag) {
        args.putBoolean("isLogin", flag);
        return this;
    }
}
