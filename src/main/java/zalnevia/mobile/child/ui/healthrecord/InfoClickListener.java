/*
 * Click handler that forwards a tap to openInfo on the fragment it was built with.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final HealthRecordFragment_ fragment;

    InfoClickListener(HealthRecordFragment_ fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.openInfo();
    }
}
