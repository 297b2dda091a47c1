package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onFirstClick on the fragment.
 */
class HsMainFirstClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainFirstClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onFirstClick();
    }
}
