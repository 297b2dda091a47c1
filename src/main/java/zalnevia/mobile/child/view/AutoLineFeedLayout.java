/*
 * Places children left to right in rows and starts a new row when the next child would pass the
 * right edge, with a fixed pixel gap around each. onMeasure lets every child take its natural
 * size; onLayout then places them in order and raises the layout's own height param when the rows
 * run below the measured height.
 */
package zalnevia.mobile.child.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.Styleable;

/**
 * 自动换行布局
 */
public class AutoLineFeedLayout extends ViewGroup {

	/**
	 * Gap in pixels before and above each child, also kept free at the right edge and added below
	 * the last row when the height grows; defaults to 20 px when the attribute is absent.
	 */
	private int spacing;

	public AutoLineFeedLayout(Context context) {
		super(context);
	}

	public AutoLineFeedLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLineFeedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, Styleable.AutoLineFeedLayout, defStyle, 0);
		try {
			int spacing = typedArray.getDimensionPixelSize(R.styleable.AutoLineFeedLayout_spacing, 20);
			setSpacing(spacing);
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int x = 0, y = 0, row = 0;

		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Worked case: width 300, spacing 20, children 100x50. Child one gets x 120, y 70,
			// bounds (20,20,120,70); child two x 240, bounds (140,20,240,70); child three reaches
			// x 360, and 380 > 300 wraps it to row 1 with bounds (20,90,120,140).
			x = x + childWidth + spacing;

			// Row tops come from the current child's own height times the row index, so rows line
			// up only when children share a height.
			y = (childHeight + spacing) * row + childHeight + spacing;
			// 超出宽度时换行
			if (x + spacing > width) {
				x = childWidth + spacing;
				row++;
				y = (childHeight + spacing) * row + childHeight + spacing;
			}
			// 超出高度时增大布局高度
			if (y + spacing > height) {
				LayoutParams lp = getLayoutParams();
				lp.height = y + spacing;
				setLayoutParams(lp);
			}
			child.layout(x - childWidth, y - childHeight, x, y);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A zero spec is UNSPECIFIED, so each child measures to its own content size with no
			// limit from this layout.
			child.measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
}
