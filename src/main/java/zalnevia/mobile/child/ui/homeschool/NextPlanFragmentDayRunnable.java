/*
 * Holds a NextPlanFragment_ and the NutrDay to bind, both fixed at construction, and passes them
 * to NextPlanFragment_.callSuperBindDay when run.
 */
package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.NutrDay;

class NextPlanFragmentDayRunnable implements Runnable {
    final NutrDay day;
    final NextPlanFragment_ fragment;

    NextPlanFragmentDayRunnable(NextPlanFragment_ fragment, NutrDay day) {
        this.fragment = fragment;
        this.day = day;
    }

    @Override
    public void run() {
        NextPlanFragment_.callSuperBindDay(this.fragment, this.day);
    }
}
