package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class LoginAuthTask extends BackgroundExecutor.Task {

    LoginAuthTask(LoginFragment_ fragment, String id, int senderId, String accout_, String s, String s1) {
        super(id, senderId, accout_);
        this.fragment = fragment;
        account = s;
        password = s1;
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
