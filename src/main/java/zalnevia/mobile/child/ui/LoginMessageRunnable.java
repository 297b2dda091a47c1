/*
 * Runnable that, when run, shows the stored error message through the login fragment's superclass
 * showError.
 */
package zalnevia.mobile.child.ui;

class LoginMessageRunnable
    implements Runnable
{

    final LoginFragment_ fragment;
    final String message;

    LoginMessageRunnable(LoginFragment_ fragment, String s) {
        super();
        this.fragment = fragment;
        message = s;
    }

    public void run() {
        LoginFragment_.callSuperShowError(fragment, message);
    }
}
