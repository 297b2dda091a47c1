package zalnevia.mobile.child.ui;

class LoginRunnable
    implements Runnable
{

    LoginRunnable(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        LoginFragment_.callSuperOnLogoutDone(fragment);
    }

    final LoginFragment_ fragment;
}
