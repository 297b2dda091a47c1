/*
 * A PortraitLoader built directly from a Context instead of by injection. It wires its own REST
 * client, and its notifyBitmap override moves every bitmap callback onto the main thread.
 */
package zalnevia.mobile.child.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import zalnevia.mobile.child.model.CommonCall;

public final class MainThreadBitmapDispatcher extends PortraitLoader {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;

    private MainThreadBitmapDispatcher(Context context) {
        this.context = context;

        bindDependencies();
    }

    public static MainThreadBitmapDispatcher create(Context context) {
        return new MainThreadBitmapDispatcher(context);
    }

    /**
     * restClient must be set before init(), which runs last.
     */
    private void bindDependencies() {
        restClient = new DefaultRestClient(context);

        init();
    }

    // Always hands the bitmap to the callback on the main thread
    @Override
    public void notifyBitmap(final Bitmap bitmap, final CommonCall<Bitmap> callback) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MainThreadBitmapDispatcher.super.notifyBitmap(bitmap, callback);
            }
        });
    }
}
