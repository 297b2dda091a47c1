/*
 * Bitmap callback that puts a loaded portrait into one ImageView, or the menu_portrait placeholder
 * on error; the error argument is ignored, since PortraitLoader sends null there.
 */
package zalnevia.mobile.child.data;

import android.graphics.Bitmap;
import android.widget.ImageView;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.CommonCall;

class PortraitCallback implements CommonCall<Bitmap> {

    final PortraitLoader loader;
    final ImageView view;

    PortraitCallback(PortraitLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    /**
     * Reached through onSuccess, which PortraitLoader only invokes with a non-null bitmap.
     */
    public void showBitmap(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    public void showPlaceholder(Bitmap bitmap) {
        view.setImageResource(R.drawable.menu_portrait);
    }

    @Override
    public void onError(Bitmap error) {
        showPlaceholder(error);
    }

    @Override
    public void onSuccess(Bitmap data) {
        showBitmap(data);
    }
}
