/*
 * Click listener bound to one LifeDiaryActivity_ that ignores the clicked view and calls
 * onDateClick, so it behaves the same on any view.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

class LifeDiaryActivityClickListener implements View.OnClickListener {
    final LifeDiaryActivity_ activity;

    LifeDiaryActivityClickListener(LifeDiaryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDateClick();
    }
}
