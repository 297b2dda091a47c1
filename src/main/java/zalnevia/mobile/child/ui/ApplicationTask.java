/*
 * Background task that calls the application's superclass loadInBackground through MApplication_
 * when the executor runs it; any throwable goes to the thread's default uncaught-exception handler
 * instead of propagating.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class ApplicationTask extends BackgroundExecutor.Task {

    ApplicationTask(MApplication_ application, String id, int delay, String serial) {
        super(id, delay, serial);
        this.application = application;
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
