/*
 * Timer task that passes the player's current position in milliseconds to its listener, but only
 * while the player is playing.
 */
package zalnevia.mobile.child.util;

import java.util.TimerTask;

class ProgressTask extends TimerTask {

    final ProgressMediaPlayer player;

    ProgressTask(ProgressMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.isPlaying()) {
            player.listener.onProgress(player.getCurrentPosition());
        }
    }
}
