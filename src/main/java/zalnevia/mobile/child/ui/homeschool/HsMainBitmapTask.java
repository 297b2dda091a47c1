package zalnevia.mobile.child.ui.homeschool;

import android.graphics.Bitmap;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the Bitmap background method through access$3000 off the main thread.
 */
class HsMainBitmapTask extends BackgroundExecutor.Task {
    final HsMainFragment_ fragment;
    final Bitmap bitmap;

    HsMainBitmapTask(HsMainFragment_ fragment, String id, int delay, String serial, Bitmap bitmap) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        try {
            HsMainFragment_.access$3000(fragment, bitmap);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
