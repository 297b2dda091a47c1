/*
 * Handles a date picked in a DatePickerDialog. It formats the date, shows the loading dialog and
 * the new title, tears down playback of the previous diary, and then asks the activity to load the
 * diary for that date.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import zalnevia.mobile.child.util.CommonUtils;

class LifeDiaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LifeDiaryActivity activity;

    LifeDiaryDateSetListener(LifeDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePicker months are zero-based, like Calendar's, so year, month and day go into
        // Calendar.set unchanged, and the time of day stays the current one.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        String date = CommonUtils.formatCalendar(calendar);
        // Hides old content while the loading dialog shows.
        this.activity.diaryContent.setVisibility(View.GONE);
        this.activity.loadingDialog.show();
        // The title is the fixed prefix, four spaces, then the formatted date.
        this.activity.setTitleText("生活日记" + "    " + date);
        // Cancelling the timer stops further progress ticks, and the progress handler ignores any
        // queued tick once mediaPlayer is null.
        if (this.activity.progressTimer != null) {
            this.activity.progressTimer.cancel();
            this.activity.progressTimer = null;
        }
        if (this.activity.progressTask != null) {
            this.activity.progressTask.cancel();
            this.activity.progressTask = null;
        }
        // The old player is stopped and released before it is dropped, so its audio ends and its
        // resources are freed before the new diary loads.
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.stop();
            this.activity.mediaPlayer.release();
            this.activity.mediaPlayer = null;
        }
        this.activity.loadDiary(date);
    }
}
