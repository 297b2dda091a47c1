/*
 * File download request that adds an Accept-Encoding: identity header before the base preparation
 * runs, asking the server not to compress the body written to the file.
 */
package zalnevia.mobile.child.util;

import com.duowan.mobile.netroid.request.FileDownloadRequest;

class IdentityEncodingRequest extends FileDownloadRequest {

    final ConfiguredFileDownloader downloader;

    IdentityEncodingRequest(ConfiguredFileDownloader downloader, String fileUrl, String storeFilePath) {
        super(fileUrl, storeFilePath);
        this.downloader = downloader;
    }

    @Override
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }
}
