/*
 * Loads a child's portrait into an ImageView. loadPortrait falls back to a placeholder when the
 * group or file name is missing; otherwise fetchPhoto builds a group:file key for PhotoLoader,
 * PhotoCallback rounds the result, and notifyBitmap hands it to a PortraitCallback. The injected
 * REST client is configured once after injection with a connect timeout and a version header.
 */
package zalnevia.mobile.child.data;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.PhotoLoader;
import zalnevia.mobile.child.util.StringUtils;

/**
 * 头像加载器
 *
 */
@EBean
public class PortraitLoader {

    static final String TAG = PortraitLoader.class.getSimpleName();

    @RestService
    BaseRestClient restClient;

    /**
     * Runs after AndroidAnnotations has injected restClient, so the client exists here.
     */
    @AfterInject
    void init() {
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        requestFactory.setConnectTimeout(90000);
        restClient.getRestTemplate().setRequestFactory(requestFactory);
        restClient.putHeader("android-version", MApplication_.getInstance().getVersionName());
    }

    @UiThread
    void notifyBitmap(Bitmap bitmap, CommonCall<Bitmap> callback) {
        if (bitmap != null) {
            callback.onSuccess(bitmap);
        } else {
            callback.onError(bitmap);
        }
    }

    /**
     * 加载头像（负责UI层的加载）
     */
    public void loadPortrait(UserInfo data, ImageView imageView) {
        if (StringUtils.isEmpty(data.getGroupname()) || StringUtils.isEmpty(data.getFilename())) {
            Log.w(TAG, "幼儿:" + data.getChildname() + " 头像地址为空!");
            imageView.setImageResource(R.drawable.menu_portrait);
        } else {
            fetchPhoto(data, new PortraitCallback(this, imageView));
        }
    }

    public void fetchPhoto(UserInfo data, final CommonCall<Bitmap> callback) {
        // Example: group g1 and file a.jpg give g1:a.jpg before ImageUtil.toPhotoKey converts it.
        String datakey = data.getGroupname() + ":" + data.getFilename();
        PhotoLoader.loadPhoto(ImageUtil.toPhotoKey(datakey), new PhotoCallback(this, callback));
    }
}
