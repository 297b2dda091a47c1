/*
 * Rebuilds the diary pager when a date is chosen. It gets the weekdays for that date from
 * CommonUtils.getWeekDaysBefore, builds one fragment list for them, installs a new adapter, and
 * jumps to the last page. Selection errors are shown through ErrorReporter.
 */
package zalnevia.mobile.child.ui.homeschool;

import java.util.List;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.Weekday;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.DateSelectionListener;

class LifeDiaryWeekCallback implements DateSelectionListener {
    final LifeDiaryActivityNew activity;

    LifeDiaryWeekCallback(LifeDiaryActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(JDateTime time) {
        List<Weekday> weekdays = CommonUtils.getWeekDaysBefore(time.convertToDate());
        this.activity.fragments = null;
        this.activity.pagerAdapter = null;
        this.activity.fragments = this.activity.buildFragments(weekdays);
        // A new adapter is made for each selection instead of updating the old one, so the pager
        // shows only the pages of the new list.
        this.activity.pagerAdapter = new LifeDiaryActivityNew.DiaryPagerAdapter(this.activity, this.activity.getSupportFragmentManager(), weekdays, this.activity.fragments);
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
        // Opens on the last weekday; for example, with seven weekdays the current item is 6.
        this.activity.viewPager.setCurrentItem((weekdays.size() - 1));
    }

    @Override
    public void onError(SystemException e) {
        ErrorReporter.showError(this.activity, e);
    }
}
