/*
 * The listener keeps a fixed fragment reference and ignores the View argument, so every view
 * sharing it triggers the same calendar handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onCalendarClick on the fragment.
 */
class HsMainCalendarClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainCalendarClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCalendarClick();
    }
}
