/*
 * The listener keeps a fixed fragment reference and ignores the View argument, so every view
 * sharing it triggers the notice handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onNoticeClick on the fragment.
 */
class HsMainNoticeClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainNoticeClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onNoticeClick();
    }
}
