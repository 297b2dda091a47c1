package zalnevia.mobile.child.ui;

import zalnevia.mobile.child.data.PositionCallback;

class MainDownloadListener implements PositionCallback {

    MainDownloadListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    public void onPosition(int i) {
        activity.childPickerDialog.dismiss();
        activity.loadingDialog.show();
        activity.selectChild(i);
    }

    final MainActivity activity;
}
