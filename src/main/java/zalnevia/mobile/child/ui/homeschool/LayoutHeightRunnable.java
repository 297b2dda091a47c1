/*
 * Copies the fragment's gridHeight into the photo grid's layout params. setLayoutParams is called
 * again so the new height takes effect in the next layout pass.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.ViewGroup;

class LayoutHeightRunnable implements Runnable {
	final HsMainFragment fragment;
	LayoutHeightRunnable(HsMainFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		ViewGroup.LayoutParams params = fragment.photoGrid.getLayoutParams();
		params.height = fragment.gridHeight;
		fragment.photoGrid.setLayoutParams(params);
	}
}
