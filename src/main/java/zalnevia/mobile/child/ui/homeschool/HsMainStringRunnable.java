package zalnevia.mobile.child.ui.homeschool;

/**
 * Runs the String UI callback on the main thread through access$3200.
 */
class HsMainStringRunnable implements Runnable {
    final HsMainFragment_ fragment;
    final String text;

    HsMainStringRunnable(HsMainFragment_ fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        HsMainFragment_.access$3200(fragment, text);
    }
}
