/*
 * Wraps one call to NextPlanFragment_.callSuperShowPlaceholder for a fixed fragment in a Runnable,
 * so whoever holds it chooses when it runs.
 */
package zalnevia.mobile.child.ui.homeschool;

class NextPlanFragmentRunnable implements Runnable {
    final NextPlanFragment_ fragment;

    NextPlanFragmentRunnable(NextPlanFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NextPlanFragment_.callSuperShowPlaceholder(this.fragment);
    }
}
