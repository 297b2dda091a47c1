/*
 * Adapts Netroid image loading to a CommonCall<Photo>. A failure becomes a Photo carrying a
 * SystemException that wraps the Netroid error. A loaded bitmap becomes a Photo with the requested
 * URL.
 */
package zalnevia.mobile.child.util;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.model.SystemException;

final class PhotoLoadListener implements ImageLoader.ImageListener {

    final String url;
    final CommonCall callback;

    PhotoLoadListener(String url, CommonCall callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onError(NetroidError error) {
        Photo photo = new Photo();
        photo.setException(new SystemException("无法获取图片！", error));
        callback.onError(photo);
    }

    @Override
    public void onSuccess(ImageLoader.ImageContainer response, boolean isImmediate) {
        // success
        if (response.getBitmap() != null) {
            // Responses without a bitmap are skipped, so onSuccess reaches the callback only once
            // a bitmap exists.
            Photo photo = new Photo(url, response.getBitmap());
            callback.onSuccess(photo);
        }
    }
}
