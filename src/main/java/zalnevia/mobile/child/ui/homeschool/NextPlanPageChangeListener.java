/*
 * Keeps the activity title in step with the pager: only onPageSelected acts, and the scroll
 * callbacks are left empty.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.support.v4.view.ViewPager;

class NextPlanPageChangeListener implements ViewPager.OnPageChangeListener {
    final NextPlanActivity activity;

    NextPlanPageChangeListener(NextPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The title is the fixed prefix, three spaces, then that page's date; the position must be
        // a valid index into weekdays.
        this.activity.setTitleText("营养计划" + "   " + this.activity.weekdays.get(position).getDate());
    }
}
