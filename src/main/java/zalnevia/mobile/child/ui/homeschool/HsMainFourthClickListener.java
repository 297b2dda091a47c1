package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onFourthClick on the fragment.
 */
class HsMainFourthClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainFourthClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onFourthClick();
    }
}
