/*
 * Image view that the user can drag and pinch-zoom by moving its own frame rather than
 * transforming the bitmap. onTouchEvent sends the first finger to startDrag, a second to startZoom
 * and moves to moveOnTouch, which either shifts the frame along overflowing axes or rescales it
 * through setScale. Zoom limits come from setImageBitmap, the usable screen size from
 * ScreenSizeListener, and the first onLayout bounds cap the grow-back that ZoomAnimTask runs when
 * a shrink leaves the image inside the screen.
 */
package zalnevia.mobile.child.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.duowan.mobile.netroid.image.NetworkImageView;

/**
 * 支持双指缩放的图片展示控件
 */
public class ZoomImageView extends NetworkImageView {
	
	/**
	 * Cast from the constructor's context, so this view must be created with an Activity; it is
	 * used to read the window and post animation frames.
	 */
	Activity activity;
	
	/**
	 * Full display size; screenWidth and screenHeight hold the usable area once ScreenSizeListener
	 * has run.
	 */
	int screenW;
	int screenH;
	
	private int screenWidth;
	
	private int screenHeight;
	
	private int imageWidth;
	
	private int imageHeight;
	
	/**
	 * Zoom limits in pixels: three times the bitmap size at most, half at least.
	 */
	private int maxWidth;
	
	private int maxHeight;
	
	private int minWidth;
	
	private int minHeight;
	
	int screenTop;
	
	private int frameTop;
	
	private int frameRight;
	
	private int frameBottom;
	
	private int frameLeft;
	
	private int touchOffsetX;
	
	private int touchOffsetY;
	
	private int lastRawX;
	
	private int lastRawY;
	
	private float lastDistance;
	
	private float currentDistance;
	
	private float scale;
	
	private ZoomAnimTask animTask;
	
	int origTop = -1; 
	
	int origRight = -1;
	
	int origBottom = -1;
	
	int origLeft = -1;
	
	private TouchMode touchMode = TouchMode.NONE;
	
	/**
	 * Set while the frame covers the whole usable height, or width for overflowH; dragging and
	 * edge pinning act only along an overflowing axis.
	 */
	private boolean overflowV = false;
	
	private boolean overflowH = false;
	
	/**
	 * Set when a shrink leaves neither axis overflowing, so lifting a finger starts the grow-back.
	 */
	private boolean needsReset = false;

	public ZoomImageView(Context context) {
		this(context,null,0);
	}

	public ZoomImageView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity)context;
		WindowManager wm = activity.getWindowManager();
   	 	screenW = wm.getDefaultDisplay().getWidth();
   	 	screenH = wm.getDefaultDisplay().getHeight();
   	 	
   	 	this.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenSizeListener(this));
	}
   
	/**
	 * Widens ImageView's protected setFrame to this package, for FrameUpdater.
	 */
	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return super.setFrame(left, top, right, bottom);
	}

	private void layoutAt(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}

	private float fingerDistance(MotionEvent event) {
		// Distance between the first two pointers; (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void setScale(float scale) {
			// Each side moves by a quarter of the size change. For example,
			// with width 400 and scale 1.2, each side moves 20.
			int sideShiftX = (int) (this.getWidth() * Math.abs(1.0f - scale)) / 4;
			int sideShiftY = (int) (this.getHeight() * Math.abs(1.0f - scale)) / 4;
			
			// Limits are checked against the width before this step, so one step can end a little
			// past maxWidth or below minWidth.
			if (scale > 1.0f ) {
				if (this.getWidth() <= maxWidth) {			
					frameLeft = this.getLeft() - sideShiftX;
					frameTop = this.getTop() - sideShiftY;
					frameRight = this.getRight() + sideShiftX;
					frameBottom = this.getBottom() + sideShiftY;
					
					this.setFrame(frameLeft, frameTop, frameRight, frameBottom);
					
					if (frameTop <= 0 && frameBottom >= screenHeight){
						overflowV = true;
					}else{
						overflowV = false;
					}
					
					if (frameLeft <= 0 && frameRight >= screenWidth){
						overflowH = true;	
					}else{
						overflowH = false;			
					}
				}
			} else if (scale < 1.0f ) {
				if (this.getWidth() >= minWidth) {
					frameLeft = this.getLeft() + sideShiftX;
					frameTop = this.getTop() + sideShiftY;
					frameRight = this.getRight() - sideShiftX;
					frameBottom = this.getBottom() - sideShiftY;
					
					// While overflowing, an edge that would move inside the screen is pinned and
					// the opposite edge takes the whole loss. Height 2400 at top -100,
					// screenHeight 1800, scale 0.8 give a shift of 120: top would be 20, so it is
					// pinned at 0 and bottom drops from 2300 to 2060, still overflowing.
					if(overflowV && frameTop > 0){
						frameTop = 0;
						frameBottom = this.getBottom() - 2 * sideShiftY;
						if(frameBottom < screenHeight){
							frameBottom = screenHeight;
							overflowV = false;
						}
					}else if(overflowV && frameBottom < screenHeight){
						frameBottom = screenHeight;
						frameTop = this.getTop() + 2 * sideShiftY;
						if(frameTop > 0){
							frameTop = 0;
							overflowV = false;								
						}
					}
					
					if(overflowH && frameLeft >= 0){							
						frameLeft = 0;
						frameRight = this.getRight() - 2 * sideShiftX;
						if(frameRight <= screenWidth){
							frameRight = screenWidth;
							overflowH = false;								
						}
					}else if(overflowH && frameRight <= screenWidth){
						frameRight = screenWidth;
						frameLeft = this.getLeft() + 2 * sideShiftX;
						if(frameLeft >= 0){
							frameLeft = 0;	
							overflowH = false;								
						}
					}
										
					if(!overflowH && !overflowV ){
						this.setFrame(frameLeft, frameTop, frameRight, frameBottom);
						needsReset  = true;
					}else{
						this.setFrame(frameLeft, frameTop, frameRight, frameBottom);
					}
					
				}
			}
	}

	/**
	 * A new task each time, since an AsyncTask instance runs only once; it starts from the current
	 * frame.
	 */
	public void restoreFrame() {
		animTask = new ZoomAnimTask(this,screenWidth,this.getWidth(),this.getHeight());
		animTask.setBounds(getLeft(), getTop(), getRight(), getBottom());
		animTask.execute();			
		needsReset = false;
	}
	
	void startDrag(MotionEvent event) {
		touchMode = TouchMode.DRAG;
		lastRawX = (int)event.getRawX();
		lastRawY = (int)event.getRawY();					
		touchOffsetX = (int) event.getX();
		touchOffsetY = lastRawY - getTop();
	}
	
	void startZoom(MotionEvent event){
		if (event.getPointerCount() == 2){
			touchMode = TouchMode.ZOOM;
			lastDistance = fingerDistance(event);
		}			
	}
	
	void moveOnTouch(MotionEvent event) {
		if (touchMode == TouchMode.DRAG) {
			int rawX = (int)event.getRawX();
			int rawY = (int)event.getRawY();					
			
			// Bounds come from the previous event's raw position; the current one is stored at the
			// end for the next move.
			int newLeft = lastRawX - touchOffsetX;
			int newRight = lastRawX + getWidth()- touchOffsetX;
			int newTop = lastRawY - touchOffsetY;
			int newBottom = lastRawY - touchOffsetY + getHeight();
			// An overflowing axis may move, but its edges may not enter the screen: a left edge at
			// or past 0 snaps to 0, a right edge inside snaps to screenWidth. A fitting axis keeps
			// its bounds.
			if (overflowH) {
				if (newLeft >= 0){
					newLeft = 0;
					newRight = getWidth();							
				}
				if (newRight <= screenWidth){	
					newRight = screenWidth;		
					newLeft = screenWidth - getWidth();
				}	
			}else{
				newLeft = getLeft();
				newRight = getRight();
			}
			if (overflowV){				
				if (newTop >= 0){
					newTop = 0;	
					newBottom = getHeight();
				}
				if(newBottom <= screenHeight){	
					newBottom = screenHeight ;
					newTop = screenHeight - getHeight();
				}			
			}else{
				newTop = getTop();
				newBottom = getBottom();
			}
			if (overflowH || overflowV){
				layoutAt(newLeft, newTop, newRight, newBottom);
			}
			lastRawX = rawX;
			lastRawY = rawY;

		} else if (touchMode == TouchMode.ZOOM) {
			currentDistance = fingerDistance(event);
			// don't like tiny zooms
			if (Math.abs(currentDistance - lastDistance) > 5.0f) {
				// Fingers moving from 200 to 240 px apart give scale 1.2; lastDistance changes
				// only when a step is applied, so small moves add up until one exceeds 5 px.
				scale = currentDistance / lastDistance;
				setScale(scale);
				lastDistance = currentDistance;
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// -1 means not yet recorded, so only the first layout is kept and later drag or zoom
		// layouts do not move the grow-back limits.
		if(origTop == -1){
			origTop = top;
			origLeft = left;
			origBottom = bottom;
			origRight = right;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index, so a second finger's down or up matches the POINTER
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {  		
			case MotionEvent.ACTION_DOWN:
				startDrag(event);
			break;
			case MotionEvent.ACTION_UP:
				touchMode = TouchMode.NONE;
			break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startZoom(event);
			break;
			case MotionEvent.ACTION_MOVE:
				moveOnTouch(event);
			break;
			// Lifting either of two fingers ends the zoom and runs the grow-back if the last
			// shrink fit the screen.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = TouchMode.NONE;
				if(needsReset){
					restoreFrame();
				}
			break;
		}
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A null bitmap keeps the previous limits; a 300 px wide bitmap allows widths from 150 to
		// 900.
		if(bm!=null) {
		    imageWidth = bm.getWidth();
		    imageHeight = bm.getHeight();
		    maxWidth = 3 * imageWidth;
		    maxHeight = 3 * imageHeight;
		    minWidth = imageWidth / 2;
		    minHeight = imageHeight / 2;
		}
	}
	
	public void setScreenHeight(int screenHeight){
		this.screenHeight = screenHeight;
	}
	
	public void setScreenWidth(int screenWidth){
		this.screenWidth = screenWidth;
	}
	
}
