/*
 * Click listener bound to one HsMainFragment_ that ignores the clicked view and calls
 * onNextPlanClick, so it behaves the same on any view.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

class HsMainFragmentNextPlanClick implements View.OnClickListener {
    final HsMainFragment_ fragment;

    HsMainFragmentNextPlanClick(HsMainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onNextPlanClick();
    }
}
