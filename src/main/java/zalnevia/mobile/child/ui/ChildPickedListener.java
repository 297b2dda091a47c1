/*
 * When a child is picked at index i, it dismisses the picker, shows the loading dialog and calls
 * selectChild(i), in that order.
 */
package zalnevia.mobile.child.ui;

import zalnevia.mobile.child.data.PositionCallback;

class ChildPickedListener implements PositionCallback {

    ChildPickedListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPosition(int i) {
        activity.childPickerDialog.dismiss();
        activity.loadingDialog.show();
        activity.selectChild(i);
    }

    final MainActivity activity;
}
