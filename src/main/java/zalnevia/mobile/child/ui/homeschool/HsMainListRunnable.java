package zalnevia.mobile.child.ui.homeschool;

import java.util.List;

/**
 * Runs the photo list UI callback on the main thread through callSuperShowPhotos.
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
        HsMainFragment_.callSuperShowPhotos(fragment, items);
    }
}
