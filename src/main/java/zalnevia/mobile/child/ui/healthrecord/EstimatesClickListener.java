/*
 * Click handler that forwards a tap to openEstimates on the fragment it was built with.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class EstimatesClickListener implements View.OnClickListener {
    final HealthRecordFragment_ fragment;

    EstimatesClickListener(HealthRecordFragment_ fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.openEstimates();
    }
}
