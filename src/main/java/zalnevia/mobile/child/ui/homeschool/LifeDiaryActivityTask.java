/*
 * BackgroundExecutor task that loads the diary for one date through
 * LifeDiaryActivity_.callSuperLoadDiary. The id, delay and serial values go to the executor, which
 * uses them for cancelling, delaying and ordering tasks.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class LifeDiaryActivityTask extends BackgroundExecutor.Task {
    final String date;
    final LifeDiaryActivity_ activity;

    LifeDiaryActivityTask(LifeDiaryActivity_ activity, String id, int delay, String serial, String date) {
        super(id, delay, serial);
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void execute() {
        try {
            LifeDiaryActivity_.callSuperLoadDiary(this.activity, this.date);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler, so the executor does not
            // swallow it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
