/*
 * Background task that selects the child at the stored index by calling the activity's superclass
 * selectChild through MainActivity_; any throwable is passed to the thread's default
 * uncaught-exception handler.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class MainActivityTask extends BackgroundExecutor.Task {
    MainActivityTask(MainActivity_ activity, String id, int delay, String serial, int childIndex) {
        super(id, delay, serial);
        this.activity = activity;
        this.childIndex = childIndex;
    }

    public void execute() {
        try {
            MainActivity_.callSuperSelectChild(activity, childIndex);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final int childIndex;
    final MainActivity_ activity;
}
