/*
 * Drives one media scan. Once the scanner service connects, it scans the MediaScanner's path with
 * its MIME type, and when that scan completes it disconnects.
 */
package zalnevia.mobile.child.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {

    final MediaScanner scanner;

    MediaScanCallback(MediaScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.connection.scanFile(scanner.path, scanner.mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.connection.disconnect();
    }
}
