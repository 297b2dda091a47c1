/*
 * Turns message-0 ticks into progress-bar updates for the activity's media player, and rewinds the
 * player once playback reaches its end.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.os.Handler;
import android.os.Message;

class LifeDiaryProgressHandler extends Handler {
    final LifeDiaryActivity activity;

    LifeDiaryProgressHandler(LifeDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes do nothing, and so does any tick that arrives after the date
        // listener has released and cleared mediaPlayer.
        if ((message.what == 0) && (this.activity.mediaPlayer != null)) {
            int position = this.activity.mediaPlayer.getCurrentPosition();
            int duration = this.activity.mediaPlayer.getDuration();
            if (position > 0) {
                // For example, max 1000 with position 15000 ms of 60000 ms gives 250.
                int progress = ((this.activity.progressBar.getMax() * position) / duration);
                this.activity.progressBar.setProgress(progress);
            }
            // At the end, the bar resets to 0 and the player pauses at the start, so the next play
            // begins from the beginning.
            if (position == duration) {
                this.activity.progressBar.setProgress(0);
                this.activity.mediaPlayer.pause();
                this.activity.mediaPlayer.seekTo(0);
            }
        }
    }
}
