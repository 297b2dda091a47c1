/*
 * Background task that holds the account and password for one login attempt. execute passes them
 * to the fragment's superclass login through LoginFragment_, and any throwable goes to the current
 * thread's default uncaught-exception handler instead of escaping the executor.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class LoginAuthTask extends BackgroundExecutor.Task {

    LoginAuthTask(LoginFragment_ fragment, String id, int delay, String serial, String account, String password) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    public void execute() {
        try {
            LoginFragment_.callSuperLogin(fragment, account, password);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final LoginFragment_ fragment;
    final String account;
    final String password;
}
