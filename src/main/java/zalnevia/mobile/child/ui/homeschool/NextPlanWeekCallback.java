/*
 * Handles a date chosen for the next plan. It replaces the activity's weekdays with that date's
 * week, rebuilds the fragments and gives them to the existing adapter, then moves to that day's
 * page and sets the title. Selection errors are shown through ErrorReporter.
 */
package zalnevia.mobile.child.ui.homeschool;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.DateSelectionListener;

class NextPlanWeekCallback implements DateSelectionListener {
    final NextPlanActivity activity;

    NextPlanWeekCallback(NextPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(JDateTime time) {
        // weekdays is replaced first because the new fragments, the page listener and the title
        // all read it.
        this.activity.weekdays = CommonUtils.getWeekDays(time.convertToDate());
        this.activity.fragments = null;
        this.activity.fragments = this.activity.createFragments(this.activity.weekdays);
        // The existing adapter is kept and only its fragments are swapped.
        this.activity.pagerAdapter.setFragments(this.activity.fragments);
        // Jodd numbers Monday as 1 through Sunday as 7, so a Wednesday opens page 2; this needs
        // weekdays to be ordered from Monday.
        this.activity.viewPager.setCurrentItem((time.getDayOfWeek() - 1));
        // the same page of another week selects no page, so the title follows the date here
        this.activity.setTitleText("营养计划" + "   " + this.activity.weekdays.get(time.getDayOfWeek() - 1).getDate());
    }

    @Override
    public void onError(SystemException e) {
        ErrorReporter.showError(this.activity, e);
    }
}
