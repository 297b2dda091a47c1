package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the first String background method; failures go to the default handler.
 */
class HsMainFirstStringTask extends BackgroundExecutor.Task {
    final HsMainFragment_ fragment;
    final String text;

    HsMainFirstStringTask(HsMainFragment_ fragment, String id, int delay, String serial, String text) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void execute() {
        try {
            HsMainFragment_.callSuperLoadPhotos(fragment, text);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
