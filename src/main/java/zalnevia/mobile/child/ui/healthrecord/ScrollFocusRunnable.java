/*
 * Delayed task for the height and weight fields that scrolls the form to its bottom and then gives
 * focus to the touched view.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class ScrollFocusRunnable implements Runnable {
    final HealthRecordInfoActivity activity;
    final View view;

    ScrollFocusRunnable(HealthRecordInfoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        // The scroll view jumps to its end first; only then does the touched field request
        // focus.
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
        view.requestFocus();
    }
}
