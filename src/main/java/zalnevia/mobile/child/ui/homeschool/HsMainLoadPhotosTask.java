/*
 * Wraps one photo load for a given classCode as a BackgroundExecutor task. The id, delay and
 * serial are passed unchanged to the base Task.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the photo load in the background; failures go to the default handler.
 */
class HsMainLoadPhotosTask extends BackgroundExecutor.Task {
    final HsMainFragment_ fragment;
    final String classCode;

    HsMainLoadPhotosTask(HsMainFragment_ fragment, String id, int delay, String serial, String classCode) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.classCode = classCode;
    }

    @Override
    public void execute() {
        try {
            HsMainFragment_.callSuperLoadPhotos(fragment, classCode);
        } catch (Throwable e) {
            // Catching Throwable includes Errors, so nothing escapes execute; the current worker
            // thread is reported along with the failure.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
