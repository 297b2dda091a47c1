/*
 * Callbacks that ProgressMediaPlayer raises on start, pause, stop, reset and position changes.
 */
package zalnevia.mobile.child.util;

public interface ProgressListener {

    void onPause();

    void onProgress(int progress);

    void onStart();

    void onStop();
}
