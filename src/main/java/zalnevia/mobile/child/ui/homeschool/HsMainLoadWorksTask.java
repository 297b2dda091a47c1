/*
 * Wraps one works load for a given childCode as a BackgroundExecutor task, with id, delay and
 * serial handled by the base Task. execute catches every Throwable and passes it to the default
 * uncaught-exception handler, so no failure propagates out of execute.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the works load in the background through callSuperLoadWorks.
 */
class HsMainLoadWorksTask extends BackgroundExecutor.Task {
    final HsMainFragment_ fragment;
    final String childCode;

    HsMainLoadWorksTask(HsMainFragment_ fragment, String id, int delay, String serial, String childCode) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.childCode = childCode;
    }

    @Override
    public void execute() {
        try {
            HsMainFragment_.callSuperLoadWorks(fragment, childCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
