/*
 * Executor task that clears the login fragment's stored user data by calling
 * LoginFragment_.callSuperClearUserData; id, delay and serial go to BackgroundExecutor.Task.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class ClearUserDataTask extends BackgroundExecutor.Task {

    ClearUserDataTask(LoginFragment_ fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    public void execute() {
        try {
            LoginFragment_.callSuperClearUserData(fragment);
        } catch (Throwable throwable) {
            // Failures are passed to the default uncaught-exception handler instead of being lost
            // on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final LoginFragment_ fragment;
}
