/*
 * Netroid file downloader whose requests are always built as IdentityEncodingRequest, so every
 * download asks for an unencoded body; PhotoLoader creates it with a pool size of 1.
 */
package zalnevia.mobile.child.util;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

public class ConfiguredFileDownloader extends FileDownloader {
    public ConfiguredFileDownloader(RequestQueue queue, int threadPoolSize) {
        super(queue, threadPoolSize);
    }

    @Override
    public FileDownloadRequest buildRequest(String fileUrl, String storeFilePath) {
        return new IdentityEncodingRequest(this, fileUrl, storeFilePath);
    }
}
