package zalnevia.mobile.child.ui.homeschool;

import java.util.List;

/**
 * Runs the list UI callback on the main thread through access$3300.
 */
class HsMainListRunnable implements Runnable {
    final HsMainFragment_ fragment;
    final List items;

    HsMainListRunnable(HsMainFragment_ fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        HsMainFragment_.access$3300(fragment, items);
    }
}
