/*
 * List that measures its full content height when placed in a scrolling parent.
 */
package zalnevia.mobile.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 适合放在ScrollView里面使用的ListView
 */
public class ListViewForScroll extends ListView {

	public ListViewForScroll(Context context) {
		super(context);
	}

	public ListViewForScroll(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	public ListViewForScroll(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size lets every item be measured; the shift keeps the size
		// inside MeasureSpec's size bits, since the top two hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}
}
