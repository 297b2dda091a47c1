/*
 * Wraps one call to AbilityActivity_.callSuperShowEmptyState for a fixed activity in a Runnable,
 * so whoever holds it chooses when it runs.
 */
package zalnevia.mobile.child.ui.homeschool;

class AbilityEmptyStateRunnable implements Runnable {
    final AbilityActivity_ activity;

    AbilityEmptyStateRunnable(AbilityActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AbilityActivity_.callSuperShowEmptyState(this.activity);
    }
}
