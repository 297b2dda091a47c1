/*
 * Wraps one call to LifeDiaryFragment_.callSuperShowEmpty for a fixed fragment in a Runnable, so
 * whoever holds it chooses when it runs.
 */
package zalnevia.mobile.child.ui.homeschool;

class LifeDiaryFragmentRunnable implements Runnable {
    final LifeDiaryFragment_ fragment;

    LifeDiaryFragmentRunnable(LifeDiaryFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LifeDiaryFragment_.callSuperShowEmpty(this.fragment);
    }
}
