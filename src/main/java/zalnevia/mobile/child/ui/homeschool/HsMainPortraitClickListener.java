/*
 * The listener holds the fragment from construction and ignores the clicked view, so any view
 * sharing it reaches the same portrait handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onPortraitClick on the fragment.
 */
class HsMainPortraitClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainPortraitClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPortraitClick();
    }
}
