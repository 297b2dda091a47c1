/*
 * Holds the relative cache directory path, built with the platform's file separator.
 */
package zalnevia.mobile.child.util;

import java.io.File;

public interface CacheConfig {
	public static String cachePath = "appdata"+File.separator+"newCach";
}
