/*
 * Click handler that forwards a tap to showHistoryDialog on the fragment it was built with.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final HealthRecordFragment_ fragment;

    HistoryClickListener(HealthRecordFragment_ fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.showHistoryDialog();
    }
}
