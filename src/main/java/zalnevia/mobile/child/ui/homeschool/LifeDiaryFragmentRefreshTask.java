/*
 * Timer callback that only posts message 0 to the fragment's progressHandler, so the bar is
 * updated on that handler's thread instead of the timer thread.
 */
package zalnevia.mobile.child.ui.homeschool;

import java.util.TimerTask;

class LifeDiaryFragmentRefreshTask extends TimerTask {
    final LifeDiaryFragment fragment;

    LifeDiaryFragmentRefreshTask(LifeDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.progressHandler.sendEmptyMessage(0);
    }
}
