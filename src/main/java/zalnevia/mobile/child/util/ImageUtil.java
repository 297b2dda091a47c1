/*
 * Builds file-server URLs by joining a fixed base with a group name and a file name, decodes the
 * app's placeholder drawables, and writes bitmaps as JPEG files into the SD card photo folder. The
 * image, key and path helpers all end in getFileUrl, so every URL they return has the same shape.
 */
package zalnevia.mobile.child.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.model.SystemException;

/**
 * HTTP urls of files on the file server (http://host/group/remote), placeholder bitmaps and
 * saving a picture to the photo folder.
 */
public class ImageUtil {

	/**
	 * Ends with a slash, so getFileUrl adds only the one between group and name.
	 */
	private static final String FILE_SERVER = "http://file.homeschool.example/";

	public static String getFileUrl(String groupName, String fileName) {
		return FILE_SERVER + groupName + "/" + fileName;
	}

	public static String getImageUrl(Image image) {
		return getFileUrl(image.getGroupName(), image.getFileName());
	}

	public static String getImagePath(Image image) {
		return getImageUrl(image);
	}

	public static String getThumbnailUrl(Image image) {
		return getFileUrl(image.getGroupNameSmall(), image.getFileNameSmall());
	}

	/**
	 * key is "group:remote".
	 */
	public static String toImagePath(String key) {
		// For example, "g1:a.jpg" gives the base plus "g1/a.jpg". A key with nothing after a colon
		// throws ArrayIndexOutOfBoundsException, and any text after a second colon is dropped.
		String[] parts = key.split(":");
		return getFileUrl(parts[0], parts[1]);
	}

	public static String toPhotoKey(String key) {
		return toImagePath(key);
	}

	public static Bitmap getPlaceholder(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
	}

	public static Bitmap getDefaultBitmap(Context context) {
		return getPlaceholder(context);
	}

	public static Bitmap getErrorPlaceholder(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.error_photo);
	}

	public static Bitmap getErrorBitmap(Context context) {
		return getErrorPlaceholder(context);
	}

	/**
	 * Writes the bitmap as JPEG into the photo folder on the SD card and returns the file.
	 */
	public static File saveBitmap(Context context, Bitmap bitmap, String fileName) throws SystemException {
		File file = new File(SdCardFileUtil.getPhotoDir(), fileName);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// Quality is 100. Closing in finally releases the file even if compress throws,
				// and a failing close is wrapped like any other IOException.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new SystemException("保存图片失败！", e);
		}
		return file;
	}
}
