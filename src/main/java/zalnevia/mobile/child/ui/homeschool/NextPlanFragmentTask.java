/*
 * BackgroundExecutor task that loads the day's plan through NextPlanFragment_.callSuperLoadDay.
 * The id, delay and serial values go to the executor for cancelling, delaying and ordering.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class NextPlanFragmentTask extends BackgroundExecutor.Task {
    final NextPlanFragment_ fragment;

    NextPlanFragmentTask(NextPlanFragment_ fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            NextPlanFragment_.callSuperLoadDay(this.fragment);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler, so the executor does not
            // swallow it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
