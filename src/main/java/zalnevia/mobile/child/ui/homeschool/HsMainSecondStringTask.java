package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the works load in the background through callSuperLoadWorks.
 */
class HsMainSecondStringTask extends BackgroundExecutor.Task {
    final HsMainFragment_ fragment;
    final String text;

    HsMainSecondStringTask(HsMainFragment_ fragment, String id, int delay, String serial, String text) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void execute() {
        try {
            HsMainFragment_.callSuperLoadWorks(fragment, text);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
