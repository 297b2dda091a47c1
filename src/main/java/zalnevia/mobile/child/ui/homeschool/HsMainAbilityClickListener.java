/*
 * The listener keeps the fragment it was built with and ignores which view was clicked, so one
 * instance can serve many views.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onAbilityClick on the fragment.
 */
class HsMainAbilityClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainAbilityClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onAbilityClick();
    }
}
