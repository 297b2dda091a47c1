package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Sends clicks to onSecondClick on the fragment.
 */
class HsMainSecondClickListener implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainSecondClickListener(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSecondClick();
    }
}
