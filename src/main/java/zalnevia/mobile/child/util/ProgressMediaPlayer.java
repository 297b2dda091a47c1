/*
 * MediaPlayer that reports playback to an optional ProgressListener. start launches a
 * java.util.Timer that runs ProgressTask every 10 ms. pause and stop cancel that timer and notify
 * the listener, and reset reports position 0. If no listener is set before start, no timer runs.
 * Progress calls arrive on the timer's own thread.
 */
package zalnevia.mobile.child.util;

import android.media.MediaPlayer;

import java.util.Timer;

public class ProgressMediaPlayer extends MediaPlayer {

    private String path;
    private Timer progressTimer;
    ProgressListener listener;

    public ProgressMediaPlayer(String path) {
        this.path = path;
    }

    private void startProgressTimer() {
        this.progressTimer = new Timer();
        ProgressTask task = new ProgressTask(this);
        // Each start makes a fresh Timer, because a cancelled Timer cannot schedule again.
        progressTimer.schedule(task, 0, 10);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            if (this.progressTimer != null) {
                this.progressTimer.cancel();
            }
            listener.onPause();
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (listener != null) {
            listener.onProgress(0);
        }
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            startProgressTimer();
            listener.onStart();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (listener != null) {
            if (this.progressTimer != null) {
                this.progressTimer.cancel();
            }
            listener.onStop();
        }
    }
}
