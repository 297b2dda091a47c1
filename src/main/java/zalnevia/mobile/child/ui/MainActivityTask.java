package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class MainActivityTask extends BackgroundExecutor.Task {
    MainActivityTask(MainActivity_ mainactivity_, String id, int delay, String serial, int i) {
        super(id, delay, serial);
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
