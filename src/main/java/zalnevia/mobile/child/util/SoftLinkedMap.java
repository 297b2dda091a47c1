/*
 * Access-ordered map of soft bitmap references that drops its least recently accessed entry
 * whenever a put takes it past 15 entries.
 */
package zalnevia.mobile.child.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftLinkedMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

    SoftLinkedMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(
            Map.Entry<String, SoftReference<Bitmap>> entry) {
        // E.g. the 16th put evicts the eldest entry, leaving 15.
        if (size() > 15) {
            return true;
        }
        return false;
    }
}
