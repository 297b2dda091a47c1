/*
 * Runnable that hands a login REST result to the fragment's superclass onLoginResult when it runs,
 * so the result can be delivered as a posted message.
 */
package zalnevia.mobile.child.ui;

import zalnevia.mobile.child.model.rest.RestBaseResult;

class LoginResultRunnable
    implements Runnable
{

    final LoginFragment_ fragment;
    final RestBaseResult result;

    LoginResultRunnable(LoginFragment_ fragment, RestBaseResult result) {
        super();
        this.fragment = fragment;
        this.result = result;
    }

    public void run() {
        LoginFragment_.callSuperOnLoginResult(fragment, result);
    }
}
