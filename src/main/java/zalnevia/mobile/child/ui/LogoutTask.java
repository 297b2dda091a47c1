/*
 * BackgroundExecutor task that runs the login fragment's logout off the UI thread by calling
 * LoginFragment_.callSuperLogout.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class LogoutTask extends BackgroundExecutor.Task {

    LogoutTask(LoginFragment_ fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    public void execute() {
        try {
            LoginFragment_.callSuperLogout(fragment);
        } catch (Throwable throwable) {
            // A throwable goes to the default uncaught-exception handler instead of being
            // swallowed on the executor's worker thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final LoginFragment_ fragment;
}
