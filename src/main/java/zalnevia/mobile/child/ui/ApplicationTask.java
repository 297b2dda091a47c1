package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class ApplicationTask extends BackgroundExecutor.Task {

    ApplicationTask(MApplication_ mapplication_, String id, int senderId, String accout_) {
        super(id, senderId, accout_);
        application = mapplication_;
    }

    public void execute() {
        try {
            MApplication_.callSuperLoadInBackground(application);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final MApplication_ application;
}
