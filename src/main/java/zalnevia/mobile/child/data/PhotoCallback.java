/*
 * Adapts a Photo load result into a Bitmap callback: a loaded bitmap is passed to
 * CommonUtils.toRoundedBitmap with 2.0F and forwarded, an error is logged and forwarded as null,
 * and PortraitLoader.notifyBitmap then picks onSuccess or onError.
 */
package zalnevia.mobile.child.data;

import android.graphics.Bitmap;
import android.util.Log;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.CommonUtils;

class PhotoCallback implements CommonCall<Photo> {

    final PortraitLoader loader;
    final CommonCall<Bitmap> callback;

    PhotoCallback(PortraitLoader loader, CommonCall<Bitmap> callback) {
        this.loader = loader;
        this.callback = callback;
    }

    public void onPhotoLoaded(Photo photo) {
        if (photo.getBitmap() != null) {
            Bitmap bitmap = CommonUtils.toRoundedBitmap(photo.getBitmap(), 2.0F);
            loader.notifyBitmap(bitmap, callback);
        }
    }

    public void onPhotoError(Photo photo) {
        Log.e(PortraitLoader.TAG, "", photo.getException());
        // Passing null makes notifyBitmap call onError.
        loader.notifyBitmap(null, callback);
    }

    @Override
    public void onError(Photo error) {
        onPhotoError(error);
    }

    @Override
    public void onSuccess(Photo data) {
        onPhotoLoaded(data);
    }
}
