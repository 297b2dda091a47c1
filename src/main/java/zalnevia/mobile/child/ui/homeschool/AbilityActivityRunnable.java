package zalnevia.mobile.child.ui.homeschool;

/**
 * Runs the ability activity's argument-free deferred UI step.
 */
class AbilityActivityRunnable implements Runnable {
    final AbilityActivity_ activity;

    AbilityActivityRunnable(AbilityActivity_ activity) {
        this.activity = activity;
        return;
    }

    @Override
    public void run() {
        AbilityActivity_.callSuperShowEmptyState(this.activity);
        return;
    }
}
