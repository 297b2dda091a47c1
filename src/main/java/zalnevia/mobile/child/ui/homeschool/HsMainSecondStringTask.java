package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the second String background method through access$4000.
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
            HsMainFragment_.access$4000(fragment, text);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
