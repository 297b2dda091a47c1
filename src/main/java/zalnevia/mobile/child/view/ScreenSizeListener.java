/*
 * Gives ZoomImageView its usable screen size from the window's visible frame: display height minus
 * the frame top, e.g. 1920 - 75 = 1845, and the full display width. The work is skipped once
 * screenTop is non-zero.
 */
package zalnevia.mobile.child.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ScreenSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZoomImageView view;

    ScreenSizeListener(ZoomImageView view){
    	this.view = view;
    }
    
	@Override
	public void onGlobalLayout() {
		if(view.screenTop == 0){
	        Rect r = new Rect();
	        Activity ctx = view.activity;
	        ctx.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);  	        
	        view.screenTop = r.top;
	        view.setScreenHeight(view.screenH - view.screenTop);
	        view.setScreenWidth(view.screenW);
		}
	}
}
