package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class MainActivityTask extends BackgroundExecutor.Task {
    MainActivityTask(MainActivity_ mainactivity_, String id, int senderId, String accout_, int i) {
        super(id, senderId, accout_);
        fragment = mainactivity_;
        status = i;
    }

    public void execute() {
        try {
            MainActivity_.callSuperSelectChild(fragment, status);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final int status;
    final MainActivity_ fragment;
}
