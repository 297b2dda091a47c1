/*
 * Wraps one portrait Bitmap upload as a BackgroundExecutor task, with id, delay and serial passed
 * to the base Task. The bitmap is held from construction until execute runs.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.graphics.Bitmap;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the portrait upload through callSuperUploadPortrait off the main thread.
 */
class HsMainUploadPortraitTask extends BackgroundExecutor.Task {
    final HsMainFragment_ fragment;
    final Bitmap bitmap;

    HsMainUploadPortraitTask(HsMainFragment_ fragment, String id, int delay, String serial, Bitmap bitmap) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        try {
            // Any Throwable, Errors included, goes to the default uncaught-exception handler along
            // with the current thread, so execute never throws.
            HsMainFragment_.callSuperUploadPortrait(fragment, bitmap);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
