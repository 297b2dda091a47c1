/*
 * Static holder of one Netroid setup for the app: an HTTP stack chosen by platform level, a 2 MiB
 * memory bitmap cache, a 50 MiB disk cache, and a request queue that feeds an image loader and a
 * file downloader. init must run once before loadPhoto or getDiskCache, both of which throw
 * IllegalStateException otherwise. A second init also throws. loadPhoto hands results to the
 * caller through PhotoLoadListener.
 */
package zalnevia.mobile.child.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.BitmapImageCache;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

import java.io.File;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.view.ZoomImageView;

public class PhotoLoader {

    private static final String tag = PhotoLoader.class.getSimpleName();

    private static RequestQueue requestQueue;
    private static ImageLoader.ImageCache bitmapCache;
    private static ImageLoader imageLoader;
    private static FileDownloader fileDownloader;
    private static DiskCache diskCache;

    private PhotoLoader() {
    }

    public static DiskCache getDiskCache() {
        if (diskCache == null) {
            throw new IllegalStateException("Not initialization DiskCache");
        }
        return diskCache;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void init(Context context) {
        if (requestQueue != null) {
            throw new IllegalStateException("initialized");
        }
        HttpStack httpStack;
        // HurlStack is used from Gingerbread on, HttpClientStack on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            httpStack = new HurlStack("kidsapp.example", null);
        } else {
            httpStack = new HttpClientStack("kidsapp.example");
        }
        BasicNetwork network = new BasicNetwork(httpStack, "UTF-8");
        File downloadDir;
        // When external storage is not mounted, getSdCardDir throws and the disk cache falls back
        // to the app's internal cache directory.
        try {
            downloadDir = SdCardFileUtil.getSdCardDir();
        } catch (SystemException e) {
            Log.e(tag, "", e);
            downloadDir = context.getCacheDir();
        }
        bitmapCache = new BitmapImageCache(1024 * 1024 * 2);
        diskCache = new DiskCache(new File(downloadDir, CacheConfig.cachePath), 50 * 1024 * 1024);
        // The queue runs with a pool size of 2 and shares the disk cache.
        requestQueue = new RequestQueue(network, 2, diskCache);
        imageLoader = new ResourceImageLoader(requestQueue, bitmapCache,
                context.getResources(), context.getAssets());
        fileDownloader = new ConfiguredFileDownloader(requestQueue, 1);
        // The queue is started last, so dispatch begins only after every field above is set.
        requestQueue.start();
    }

    /**
     * Width and height bound the decoded size; 0 for both, as the two-argument overload passes,
     * means no limit.
     */
    public static void loadPhoto(String url, int width, int height, CommonCall<Photo> callback) {
        if (imageLoader == null) {
            throw new IllegalStateException("Not initialization");
        }
        imageLoader.get(url, new PhotoLoadListener(url, callback), width, height);
    }

    public static void loadPhoto(String url, CommonCall<Photo> callback) {
        loadPhoto(url, 0, 0, callback);
    }

    /**
     * Sets the placeholder drawables the view shows for its default and error states.
     */
    public static ZoomImageView createImageView(Context context) {
        ZoomImageView imageView = new ZoomImageView(context);
        imageView.setDefaultImageResId(R.drawable.empty_photo);
        imageView.setErrorImageResId(R.drawable.error_photo);
        return imageView;
    }
}
