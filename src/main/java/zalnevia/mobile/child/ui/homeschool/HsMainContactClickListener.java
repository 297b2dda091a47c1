/*
 * The listener holds the fragment from construction and ignores the clicked view, so any view
 * sharing it reaches the same contact handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onContactClick on the fragment.
 */
class HsMainContactClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainContactClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onContactClick();
    }
}
