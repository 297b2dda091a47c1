/*
 * Runnable that broadcasts the selection of the stored child index through the activity's
 * superclass method when it runs.
 */
package zalnevia.mobile.child.ui;

class MainActivityRunnable
    implements Runnable
{

    final int childIndex;
    final MainActivity_ activity;

    MainActivityRunnable(MainActivity_ activity, int childIndex) {
        this.activity = activity;
        this.childIndex = childIndex;
    }

    public void run() {
        MainActivity_.callSuperBroadcastChildSelected(activity, childIndex);
    }
}
