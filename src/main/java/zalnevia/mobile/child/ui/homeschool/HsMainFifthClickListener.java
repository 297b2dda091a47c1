package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onFifthClick on the fragment.
 */
class HsMainFifthClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainFifthClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onFifthClick();
    }
}
