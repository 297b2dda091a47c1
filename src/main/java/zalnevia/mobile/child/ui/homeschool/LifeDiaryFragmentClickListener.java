package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Click listener bound to one LifeDiaryFragment_ that ignores the clicked view and calls
 * onPlayClick, so it behaves the same on any view.
 */
class LifeDiaryFragmentClickListener implements View.OnClickListener {
    final LifeDiaryFragment_ fragment;

    LifeDiaryFragmentClickListener(LifeDiaryFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPlayClick();
    }
}
