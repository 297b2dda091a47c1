// Stand-in for the TwoWayGridView library's TwoWayGridView (com.jess.ui), which no registry serves.
// Only what the app calls (ui.homeschool.NextPlanFragment and its layout): a grid of a ListAdapter's
// items that scrolls horizontally, with setRowHeight, setColumnWidth, setAdapter and item clicks.
// It reads no custom XML attributes: the number of rows is as many rowHeight rows as fit in an exact
// height (one row otherwise), and the columns follow from the item count.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Lays out the adapter's items column by column (top to bottom, then the next column to the right) in cells of
 * columnWidth x rowHeight pixels, scrolls sideways by drag and fling, and reports a tap on an item.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int rowHeight;
	private int columnWidth;
	private int rows = 1;
	private int columns;
	private int cellWidth;
	private int cellHeight;

	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float downX;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillFromAdapter();
		}

		@Override
		public void onInvalidated() {
			fillFromAdapter();
		}
	};

	public TwoWayGridView(Context context) {
		super(context);
		init(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		scroller.abortAnimation();
		scrollTo(0, 0);
		fillFromAdapter();
	}

	/** Height of every row in pixels; 0 takes the tallest item's own height. */
	public void setRowHeight(int height) {
		rowHeight = height;
		requestLayout();
	}

	/** Width of every column in pixels; 0 takes the widest item's own width. */
	public void setColumnWidth(int width) {
		columnWidth = width;
		requestLayout();
	}

	private void fillFromAdapter() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// Every item's view is made here at once and none is reused, since convertView is
				// always null. The TwoWayGridView library instead makes views only for the visible
				// items and recycles the ones scrolled away.
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = generateDefaultLayoutParams();
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		cellWidth = columnWidth;
		cellHeight = rowHeight;
		if (cellWidth <= 0 || cellHeight <= 0) {
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(columnWidth > 0 ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY) : unspecified,
						rowHeight > 0 ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY) : unspecified);
				if (columnWidth <= 0) {
					cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
				}
				if (rowHeight <= 0) {
					cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
				}
			}
		}
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}

		int verticalPadding = getPaddingTop() + getPaddingBottom();
		rows = 1;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && cellHeight > 0) {
			rows = Math.max(1, (MeasureSpec.getSize(heightMeasureSpec) - verticalPadding) / cellHeight);
		}
		columns = (count + rows - 1) / rows;
		int width = resolveSize(getPaddingLeft() + columns * cellWidth + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(verticalPadding + rows * cellHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = getPaddingLeft() + (i / rows) * cellWidth;
			int top = getPaddingTop() + (i % rows) * cellHeight;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		if (getScrollX() > maxScrollX()) {
			scrollTo(maxScrollX(), 0);
		}
	}

	private int maxScrollX() {
		return Math.max(0, computeHorizontalScrollRange() - computeHorizontalScrollExtent());
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return columns * cellWidth;
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return getScrollX();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch during a fling stops it and takes the gesture.
			dragging = !scroller.isFinished();
			scroller.abortAnimation();
			if (dragging) {
				disallowParentIntercept();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && maxScrollX() > 0) {
				dragging = true;
				lastX = ev.getX();
				disallowParentIntercept();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - downX) > touchSlop && maxScrollX() > 0) {
				dragging = true;
				disallowParentIntercept();
			}
			if (dragging) {
				int target = Math.round(getScrollX() + lastX - x);
				scrollTo(Math.max(0, Math.min(maxScrollX(), target)), 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getXVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScrollX(), 0, 0);
					ViewCompat.postInvalidateOnAnimation(this);
				}
			} else if (adapter != null) {
				int position = positionAt(x + getScrollX(), ev.getY());
				if (position >= 0) {
					performItemClick(getChildAt(position), position, adapter.getItemId(position));
				}
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			break;
		}
		return true;
	}

	private int positionAt(float contentX, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && contentX >= child.getLeft() && contentX < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	private void disallowParentIntercept() {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endTouch() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
