/*
 * Wraps one call to LifeDiaryActivity_.callSuperShowEmpty for a fixed activity in a Runnable, so
 * whoever holds it chooses when it runs.
 */
package zalnevia.mobile.child.ui.homeschool;

class LifeDiaryActivityRunnable implements Runnable {
    final LifeDiaryActivity_ activity;

    LifeDiaryActivityRunnable(LifeDiaryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LifeDiaryActivity_.callSuperShowEmpty(this.activity);
    }
}
