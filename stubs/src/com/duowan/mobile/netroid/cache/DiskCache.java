// Stand-in for the Netroid HTTP library in this project (own code, written from the app's calls).
package com.duowan.mobile.netroid.cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/** Response bodies kept as files under a root folder, the least recently used dropped beyond maxBytes. */
public class DiskCache {
	/** A cached body and the time (ms) after which it is stale. */
	public static class Entry {
		public final byte[] data;
		public final long expireTime;

		public Entry(byte[] data, long expireTime) {
			this.data = data;
			this.expireTime = expireTime;
		}
	}

	private final File root;
	private final long maxBytes;
	private long totalBytes;
	private boolean initialized;

	public DiskCache(File root, int maxBytes) {
		this.root = root;
		this.maxBytes = maxBytes;
	}

	/** Creates the folder and counts what it holds; called by the queue's workers before use. */
	public synchronized void initialize() {
		if (initialized) {
			return;
		}
		initialized = true;
		root.mkdirs();
		totalBytes = 0;
		for (File f : files()) {
			totalBytes += f.length();
		}
	}

	public synchronized Entry get(String key) {
		initialize();
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			long expireTime = in.readLong();
			byte[] data = new byte[(int) file.length() - 8];
			in.readFully(data);
			file.setLastModified(System.currentTimeMillis());
			return new Entry(data, expireTime);
		} catch (IOException e) {
			remove(file);
			return null;
		}
	}

	public synchronized void put(String key, Entry entry) {
		initialize();
		File file = fileFor(key);
		remove(file);
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			out.writeLong(entry.expireTime);
			out.write(entry.data);
		} catch (IOException e) {
			file.delete();
			return;
		}
		totalBytes += file.length();
		prune();
	}

	/** Deletes every cached file. */
	public synchronized void clearCache() {
		for (File f : files()) {
			f.delete();
		}
		totalBytes = 0;
	}

	private void prune() {
		if (totalBytes <= maxBytes) {
			return;
		}
		File[] all = files();
		Arrays.sort(all, Comparator.comparingLong(File::lastModified));
		for (int i = 0; i < all.length && totalBytes > maxBytes * 9 / 10; i++) {
			remove(all[i]);
		}
	}

	private void remove(File file) {
		long length = file.length();
		if (file.delete()) {
			totalBytes -= length;
		}
	}

	private File[] files() {
		File[] all = root.listFiles();
		return all == null ? new File[0] : all;
	}

	private File fileFor(String key) {
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
				name.append(String.format("%02x", b));
			}
			return new File(root, name.toString());
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
