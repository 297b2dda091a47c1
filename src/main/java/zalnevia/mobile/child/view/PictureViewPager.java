/*
 * ViewPager whose paging can be switched off with setLocked. While locked it neither intercepts
 * nor handles touches, so events stay with its children; unlocked it behaves as a ViewPager,
 * except that an IllegalArgumentException during interception is printed and treated as no
 * interception.
 */
package zalnevia.mobile.child.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PictureViewPager extends ViewPager {
    private boolean locked;
    public PictureViewPager(Context context) {
    	super(context);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!locked) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
