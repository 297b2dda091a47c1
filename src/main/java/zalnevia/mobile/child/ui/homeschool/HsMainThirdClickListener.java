package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onThirdClick on the fragment.
 */
class HsMainThirdClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainThirdClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onThirdClick();
    }
}
