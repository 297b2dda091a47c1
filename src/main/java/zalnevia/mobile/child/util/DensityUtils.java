/*
 * Converts density-independent sizes to pixels with rounding, and splits the screen width into
 * equal columns separated by 10-unit gaps.
 */
package zalnevia.mobile.child.util;

import android.content.Context;

public class DensityUtils {
	public static int roundToInt(float size, float density) {
		return (int) (size * density + 0.5F);
	}
	
	public static int calcColumnWidth(Context context, int gapCount, int columnCount){
		int gap = DensityUtils.roundToInt(10, ScreenInfo.getInstance(context).density);
		return (ScreenInfo.getInstance(context).width - gap * gapCount) / columnCount;
	}	
}
