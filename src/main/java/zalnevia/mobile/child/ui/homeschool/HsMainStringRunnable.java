package zalnevia.mobile.child.ui.homeschool;

/**
 * Runs the message UI callback on the main thread through callSuperShowMessage.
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
        HsMainFragment_.callSuperShowMessage(fragment, text);
    }
}
