package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class LoginRefreshTask extends BackgroundExecutor.Task {

    LoginRefreshTask(LoginFragment_ fragment, String id, int senderId, String accout_) {
        super(id, senderId, accout_);
        this.fragment = fragment;
    }

    public void execute() {
        try {
            LoginFragment_.callSuperClearUserData(fragment);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final LoginFragment_ fragment;
}
