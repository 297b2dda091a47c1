/*
 * Sets a view's width to the application's menu width when run, packaged as a Runnable so it can
 * be executed later.
 */
package zalnevia.mobile.child.data;

import android.view.View;
import android.view.ViewGroup;

class LayoutWidthApplier implements Runnable {
    final ChildDataService repository;
    final View view;
    LayoutWidthApplier(ChildDataService repository, View view) {
        this.repository = repository;
        this.view = view;
    }
    @Override
    public void run() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = repository.app.getMenuWidth();
        // Reassigning the params, not only mutating them, makes the view request a new layout.
        view.setLayoutParams(lp);
    }
}
