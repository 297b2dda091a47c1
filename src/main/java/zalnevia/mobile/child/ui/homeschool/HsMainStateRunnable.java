/*
 * Captures a HsMainFragment_ and a show flag at construction and, when run, passes both unchanged
 * to HsMainFragment_.callSuperShowState.
 */
package zalnevia.mobile.child.ui.homeschool;

class HsMainStateRunnable implements Runnable {
    final boolean show;
    final HsMainFragment_ fragment;

    HsMainStateRunnable(HsMainFragment_ fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void run() {
        HsMainFragment_.callSuperShowState(this.fragment, this.show);
    }
}
