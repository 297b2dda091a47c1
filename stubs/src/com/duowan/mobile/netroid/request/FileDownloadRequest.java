// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.StackResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads url into storeFilePath through a "<storeFilePath>.tmp" file; a later request for the same
 * file resumes where the temporary file ends (Range header, 206 Partial Content).
 */
public class FileDownloadRequest extends Request<Void> {
	private static final int PROGRESS_INTERVAL_MS = 300;

	private final File storeFile;
	private final File tempFile;

	public FileDownloadRequest(String url, String storeFilePath) {
		super(url);
		storeFile = new File(storeFilePath);
		tempFile = new File(storeFilePath + ".tmp");
	}

	public File getStoreFile() {
		return storeFile;
	}

	/** Asks for the bytes after those already in the temporary file. */
	@Override
	public void prepare() {
		addHeader("Range", "bytes=" + tempFile.length() + "-");
	}

	@Override
	public byte[] handleResponse(StackResponse response) throws IOException, NetroidError {
		int status = response.statusCode;
		// 416: the range starts at the end, so the temporary file is already complete.
		if (status != 416) {
			if (status < 200 || status > 299) {
				throw new NetroidError("HTTP " + status + " for " + getUrl(), null, status);
			}
			boolean append = status == 206;
			long done = append ? tempFile.length() : 0;
			long total = response.contentLength < 0 ? -1 : done + response.contentLength;
			File parent = tempFile.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try (OutputStream out = new FileOutputStream(tempFile, append)) {
				byte[] buf = new byte[8192];
				long lastReport = 0;
				for (int n; (n = response.body.read(buf)) != -1; ) {
					if (isCanceled()) {
						return null;
					}
					out.write(buf, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= PROGRESS_INTERVAL_MS) {
						lastReport = now;
						deliverProgress(total, done);
					}
				}
			}
			deliverProgress(total, done);
		}
		if (!isCanceled()) {
			storeFile.delete();
			if (!tempFile.renameTo(storeFile)) {
				throw new IOException("Cannot move " + tempFile + " to " + storeFile);
			}
		}
		return null;
	}

	@Override
	public Void parseNetworkResponse(NetworkResponse response) {
		return null;
	}
}
