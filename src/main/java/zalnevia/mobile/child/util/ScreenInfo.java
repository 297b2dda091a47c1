/*
 * Lazily creates a process-wide singleton holding the display metrics of the first context passed
 * in. Later calls ignore their context, so the values do not follow rotation. Orientation is
 * portrait only when height exceeds width, so a square screen counts as landscape.
 */
package zalnevia.mobile.child.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenInfo {
	
	private static ScreenInfo instance;
	public int width;
	public int height;
	public int orientation;
	public int densityDpi;
	public float density;
	public float scaledDensity;
	
	private ScreenInfo(Context ctx){
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
		orientation = (height > width) ? Configuration.ORIENTATION_PORTRAIT
				: Configuration.ORIENTATION_LANDSCAPE;		
	}
	
	public static ScreenInfo getInstance(Context ctx){
		if(instance == null){
			instance = new ScreenInfo(ctx);
		}
		return instance;
	}
}
