/*
 * Opens PictureActivity_ from the fragment's activity when an item in the two-way list is clicked.
 * It passes the clicked position and the picture list that was fixed at construction.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

import com.jess.ui.TwoWayAdapterView;

import java.util.List;

class NextPlanFragmentItemClickListener implements TwoWayAdapterView.OnItemClickListener {
    final List pictures;
    final NextPlanFragment fragment;

    NextPlanFragmentItemClickListener(NextPlanFragment fragment, List pictures) {
        this.fragment = fragment;
        this.pictures = pictures;
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into pictures, so the list must be the one backing the
        // clicked view.
        PictureActivity_.intent(this.fragment.getSherlockActivity()).withPosition(position).withImages(this.pictures).start();
    }
}
