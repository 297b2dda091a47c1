/*
 * LRU bitmap cache measured in bytes. It hands every bitmap it lets go to
 * ImageMemoryCache.softCache as a soft reference.
 */
package zalnevia.mobile.child.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class LruBitmapCache extends LruCache<String, Bitmap> {

    LruBitmapCache(int size) {
        super(size);
    }

    /**
     * 计算bitmap的大小
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return sizeOfBitmap(key, bitmap);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            // Bytes per row times rows; e.g. 100 rows of 400 bytes count as 40000 toward the
            // limit.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        return 0;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                Bitmap newValue) {
        moveToSoftCache(evicted, key, oldValue, newValue);
    }

    /**
     * 释放掉的bitmap 添加到二级缓存中 防止释放过快
     */
    protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue,
                                   Bitmap newValue) {
        // Runs for evictions, explicit removals and replacements alike, since the evicted flag is
        // not checked. It locks softCache just as getBitmap does.
        if (oldValue != null) {
            //移除出的加入二级缓存
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(oldValue);
            synchronized (ImageMemoryCache.softCache) {
                ImageMemoryCache.softCache.put(key, softReference);
            }
        }
    }
}
