/*
 * Runnable that hands the fragment it was built with to LoginFragment_.callSuperOnLogoutDone when
 * it runs.
 */
package zalnevia.mobile.child.ui;

class LogoutDoneRunnable
    implements Runnable
{

    LogoutDoneRunnable(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        LoginFragment_.callSuperOnLogoutDone(fragment);
    }

    final LoginFragment_ fragment;
}
