/*
 * Turns message-0 ticks into progress-bar updates for the fragment's media player, and rewinds the
 * player once playback reaches its end.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.os.Handler;
import android.os.Message;

class LifeDiaryFragmentProgressHandler extends Handler {
    final LifeDiaryFragment fragment;

    LifeDiaryFragmentProgressHandler(LifeDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes do nothing, and so does any tick that arrives after mediaPlayer has
        // been cleared.
        if ((message.what == 0) && (this.fragment.mediaPlayer != null)) {
            int position = this.fragment.mediaPlayer.getCurrentPosition();
            int duration = this.fragment.mediaPlayer.getDuration();
            if (position > 0) {
                // Scales the position into the bar's range; for example, max 100 with position
                // 30000 ms of 120000 ms gives 25.
                int progress = ((this.fragment.progressBar.getMax() * position) / duration);
                this.fragment.progressBar.setProgress(progress);
            }
            // At the end, the bar goes back to 0 and the player is paused at the start, ready to
            // play again.
            if (position == duration) {
                this.fragment.progressBar.setProgress(0);
                this.fragment.mediaPlayer.pause();
                this.fragment.mediaPlayer.seekTo(0);
            }
        }
    }
}
