/*
 * BackgroundExecutor task that loads the diary for one date through
 * LifeDiaryFragment_.callSuperLoadDiary. The id, delay and serial values go to the executor, which
 * uses them for cancelling, delaying and ordering tasks.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class LifeDiaryFragmentTask extends BackgroundExecutor.Task {
    final String date;
    final LifeDiaryFragment_ fragment;

    LifeDiaryFragmentTask(LifeDiaryFragment_ fragment, String id, int delay, String serial, String date) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public void execute() {
        try {
            LifeDiaryFragment_.callSuperLoadDiary(this.fragment, this.date);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler, so the executor does not
            // swallow it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
