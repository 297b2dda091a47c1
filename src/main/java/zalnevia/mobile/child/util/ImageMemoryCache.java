/*
 * Two-level in-memory bitmap cache keyed by URL. Bitmaps go into an LruCache sized to a quarter of
 * the app's memory class. Entries that LruBitmapCache drops move into softCache, a map capped at
 * 15 soft references that the garbage collector may clear. getBitmap checks the LRU first, then
 * promotes a live soft entry back into it. Both caches are static, so each new instance replaces
 * those made by earlier ones.
 */
package zalnevia.mobile.child.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class ImageMemoryCache {
    /**
     * 硬引用缓存 可控数量
     */
    private static LruCache<String, Bitmap> lruCache;

    /**
     * 软引用缓存 用来存放从硬引用缓存中移出的图片数据
     * 当内存不足 被系统回收时此缓存将被系统清空
     */
    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    public ImageMemoryCache(Context context) {
        //计算硬引用缓存的大小， 为内存的1/4
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in MiB, so 64 gives 1024*1024*64/4 = 16777216 bytes, the same unit as
        // LruBitmapCache's byte-based sizeOf.
        int size = 1024 * 1024 * am.getMemoryClass() / 4;

        lruCache = new LruBitmapCache(size);

        softCache = new SoftLinkedMap(15, 0.75f, true);
    }

    public Bitmap getBitmap(String url) {
        //从一级缓存中获取
        synchronized (lruCache) {
            Bitmap bitmap = lruCache.get(url);
            // LruCache also calls entryRemoved on explicit removal, so the remove-and-put below
            // also copies this bitmap into softCache.
            if (bitmap != null) {
                //如果该bitmap在硬引用缓存中，则移动到链表的后面
                lruCache.remove(url);
                lruCache.put(url, bitmap);
                return bitmap;
            }
        }
        //一级缓存中没有则去二级缓存中获取
        synchronized (softCache) {
            //如果该bitmap已经被释放 则返回空
            Bitmap bitmap = null;
            SoftReference<Bitmap> softReference = softCache.get(url);
            if (softReference != null) {
                // A null referent means the collector cleared it; that stale entry is removed
                // below.
                bitmap = softReference.get();
                if (bitmap != null) {
                    // 将其加入到一级缓存中去
                    lruCache.put(url, bitmap);
                    //从二级缓存中删除
                    softCache.remove(url);
                    return bitmap;
                } else {
                    // 已经被释放
                    softCache.remove(url);
                }
            }
        }
        //如果在两级缓存中都不存在则返回空
        return null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (lruCache) {
                lruCache.put(url, bitmap);
            }
        }
    }
}
