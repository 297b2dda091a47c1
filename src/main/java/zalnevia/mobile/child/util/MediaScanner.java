/*
 * Holds a path, a MIME type and a MediaScannerConnection wired to MediaScanCallback. startScan
 * only connects; the callback then scans the file and disconnects when done.
 */
package zalnevia.mobile.child.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    private MediaScannerConnection.MediaScannerConnectionClient clientCallback;

    String path;
    String mimeType;
    MediaScannerConnection connection;

    public MediaScanner(Context context, String path, String mimeType) {
        if (clientCallback == null) {
            clientCallback = new MediaScanCallback(this);
        }

        if (connection == null) {
            connection = new MediaScannerConnection(context, clientCallback);
        }

        this.mimeType = mimeType;
        this.path = path;
    }

    public void startScan() {
        connection.connect();
    }
}
