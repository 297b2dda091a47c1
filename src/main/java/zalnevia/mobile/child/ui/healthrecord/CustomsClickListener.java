/*
 * Click handler that forwards a tap to openCustoms on the fragment it was built with.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class CustomsClickListener implements View.OnClickListener {
    final HealthRecordFragment_ fragment;

    CustomsClickListener(HealthRecordFragment_ fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.openCustoms();
    }
}
