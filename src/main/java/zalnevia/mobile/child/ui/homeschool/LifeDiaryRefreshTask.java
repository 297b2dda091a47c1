/*
 * Timer callback that only posts message 0 to the activity's progressHandler, so the bar is
 * updated on that handler's thread.
 */
package zalnevia.mobile.child.ui.homeschool;

import java.util.TimerTask;

class LifeDiaryRefreshTask extends TimerTask {
    final LifeDiaryActivity activity;

    LifeDiaryRefreshTask(LifeDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressHandler.sendEmptyMessage(0);
    }
}
