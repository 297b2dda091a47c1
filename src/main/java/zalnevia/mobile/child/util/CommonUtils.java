/*
 * Static helpers for image shaping and compression, image transfer through a FastDFS storage
 * cluster, date and age text, network checks, view-tag JSON parsing, hashing and a click debounce.
 * Images go through a three-level lookup: the memory cache, then the file cache, then the storage
 * server, and a download is written back to both caches. initFastDfs sets the global FastDFS
 * client configuration that the TrackerClient connections in the download and upload helpers read,
 * so it has to run before them. The day helpers share one yyyy-MM-dd formatter and a weekday name
 * table ordered Monday first.
 */
package zalnevia.mobile.child.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.bean.BeanCopy;
import jodd.bean.BeanUtil;
import jodd.datetime.JDateTime;

import org.csource.common.MyException;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;
import org.csource.fastdfs.TrackerServer;

import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.TagValue;
import zalnevia.mobile.child.model.Weekday;
import zalnevia.mobile.child.ui.MApplication_;

public class CommonUtils {

	/**
	 * Shared yyyy-MM-dd formatter used by the today, tomorrow, calendar and weekday helpers;
	 * formatDate builds its own formatter for each pattern instead.
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Indexed 0 to 6 from Monday to Sunday. getWeekDays names the i-th day counted from a Monday,
	 * and getWeekDaysBefore maps Calendar's Sunday-first numbering onto this order.
	 */
	public static String[] weekdayNames = new String[] { "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六", "星期日" };

	public static Map<String, Integer> valueMap = new HashMap<String, Integer>();

	// 获取包信息
	public static PackageInfo getPackageInfo(Application application)
			throws SystemException {
		PackageManager packageManager = application.getPackageManager();
		PackageInfo packageInfo;
		try {
			// Looks up the app's own package with no extra flags; a missing package becomes a
			// SystemException that carries the cause.
			packageInfo = packageManager.getPackageInfo(
					application.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new SystemException("版本信息获取失败!", e);
		}
		return packageInfo;
	}

	// start===========================图片相关函数=============================
	public static Bitmap toRoundedBitmap(Bitmap bitmap, float rate) {
		// Clips the bitmap to a rounded rectangle whose corner radii are width/rate and
		// height/rate. For a 100x100 image, rate 2 gives radius 50, which is a full circle, and
		// rate 10 gives radius 10.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the new ARGB_8888 canvas to fully transparent, so the corners outside the shape
		// stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, width / rate, height / rate, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was already drawn, so the
		// image takes the mask's shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rectF, paint);

		return output;
	}

	/**
	 * Re-encodes the image as JPEG, lowering quality by 10 each pass until the result fits in
	 * maxLength kilobytes or quality 0 is reached. The first pass is at quality 100 and the loop
	 * continues from 90.
	 */
	public static Bitmap compressBitmap(Bitmap image, int maxLength) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 90;
		// Integer division truncates, so a 2047-byte result counts as 1 KB and already fits a
		// maxLength of 1.
		while (baos.toByteArray().length / 1024 > maxLength && options >= 0) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The result is decoded from the last JPEG tried, so its pixel dimensions match the input;
		// only the encoded size was bounded.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * Expects a url of the form group:remoteFile and splits it at the colon into FastDFS's group
	 * name and file name. It decodes with inSampleSize 2, so an 800x600 image comes back as
	 * 400x300. Any exception, including a url without a colon, yields null, and the tracker is
	 * closed in every case.
	 */
	public static Bitmap downloadBitmap(String url){
		Bitmap bitmap = null;
		TrackerServer tracker = null;
		try {
			TrackerClient client= new TrackerClient();
			tracker=client.getConnection();
			StorageClient storageClient = new StorageClient(tracker, null);
			String[] res = url.split(":");
			byte[] data= storageClient.download_file(res[0], res[1]);
			Log.v("tag", "size ="+data.length);
			BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opt);
		} catch (Exception e) {
			// any failure leaves the result null
		} finally {
			closeTracker(tracker);
		}
		return bitmap;
	}
	
	/**
	 * Null caches fall back to the application's shared memory and file caches. A file-cache hit
	 * is copied into memory, and a server download is written to both caches, keyed by url.
	 * loadBitmapCached fills the same caches with full-size decodes while this path caches
	 * half-size ones, so whichever method loads a url first decides the size that later callers
	 * get.
	 */
	public static Bitmap loadBitmap(String url, ImageMemoryCache cacheManager,
			ImageFileCache fileCache) {
		if (cacheManager == null)
			cacheManager = MApplication_.getInstance().getCacheManager();

		if (fileCache == null)
			fileCache = MApplication_.getInstance().getDataStore();

		// load from cache in memory
		Bitmap result = cacheManager.getBitmap(url);

		if (result == null) {
			// load from file cache
			result = fileCache.loadBitmap(url);
			if (result == null) {
				// load from server
				result = downloadBitmap(url);
				if (result != null) {
					fileCache.saveBitmap(result, url);
					cacheManager.putBitmap(url, result);
				}
			} else {
				cacheManager.putBitmap(url, result);
			}
		}
		return result;
	}

	/**
	 * Does the same lookup as loadBitmap against the application's caches, but download errors
	 * reach the caller instead of becoming null, and the image is decoded at full size.
	 */
	public static Bitmap loadBitmapCached(String url) throws IOException, MyException {
		ImageMemoryCache cacheManager = MApplication_.getInstance()
				.getCacheManager();
		ImageFileCache fileCache = MApplication_.getInstance()
				.getDataStore();

		// load from cache in memory
		Bitmap result = cacheManager.getBitmap(url);

		if (result == null) {
			// load from file cache
			result = fileCache.loadBitmap(url);
			if (result == null) {
				// load from server
				TrackerClient client= new TrackerClient();
				TrackerServer tracker=client.getConnection();
				byte[] data;
				try {
					StorageClient storageClient = new StorageClient(tracker, null);
					String[] res = url.split(":");
					data= storageClient.download_file(res[0], res[1]);
				} finally {
					// Releases the tracker before decoding, even when the download throws.
					closeTracker(tracker);
				}
				result= BitmapFactory.decodeByteArray(data, 0, data.length);
				if (result != null) {
					fileCache.saveBitmap(result, url);
					cacheManager.putBitmap(url, result);
				}
			} else {
				cacheManager.putBitmap(url, result);
			}
		}
		return result;
	}

	/**
	 * Encodes the bitmap losslessly as PNG, where the quality argument has no effect, and stores
	 * it with extension png. Returns FastDFS's group name and remote file name, the two parts that
	 * downloadBitmap expects joined by a colon, or null after an IO or FastDFS error.
	 */
	public static String[] uploadBitmap(Bitmap bitmap){
		String[] rs=null;
		TrackerServer tracker = null;
		try {
			TrackerClient client= new TrackerClient();
			tracker=client.getConnection();
			StorageClient storageClient = new StorageClient(tracker, null);
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
			rs= storageClient.upload_file(bs.toByteArray(), "png", null);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MyException e) {
			e.printStackTrace();
		} finally {
			closeTracker(tracker);
		}
		return rs;
	}

	/**
	 * Null-safe close; a close failure is only printed, so it never replaces the caller's result
	 * or exception.
	 */
	private static void closeTracker(TrackerServer tracker) {
		try {
			if (tracker != null) {
				tracker.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// end = ==========================图片相关函数=============================
	public static String getTodayString() {
		Calendar calendar = Calendar.getInstance();
		return dateFormat.format(calendar.getTime());
	}

	public static String getTomorrowString() {
		Calendar calendar = Calendar.getInstance();
		// Adding one DATE rolls over month and year ends through Calendar.
		calendar.add(Calendar.DATE, 1);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Starts at tomorrow and walks forward to the first Monday. On a Monday it therefore returns
	 * the following week, and on a Sunday the week starting tomorrow; getWeekDays then lists
	 * Monday to Sunday.
	 */
	public static List<Weekday> getNextWeekDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_WEEK, 1);

		do {
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
				break;
			calendar.add(Calendar.DAY_OF_WEEK, 1);
		} while (true);

		return getWeekDays(calendar.getTime());
	}

	public static String formatCalendar(Calendar calendar) {
		// No null check here, unlike formatCalendarWithPattern, which returns null for a null
		// calendar.
		return dateFormat.format(calendar.getTime());
	}

	public static String formatCalendarWithPattern(Calendar calendar,
			String pattern) {
		if (calendar == null)
			return null;
		return CommonUtils.formatDate(calendar.getTime(), pattern);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String pattern) {
		if (date == null)
			return null;
		else {
			// A new formatter on each call lets every caller pass its own pattern without touching
			// the shared dateFormat.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			return simpleDateFormat.format(date);
		}
	}

	/**
	 * Builds the age text from whole years and months between birthDate and now. It borrows a year
	 * when the month difference is negative and a month when the day difference is negative. A
	 * null or future birth date returns a fixed message, and an age with zero years and zero
	 * months falls through to the unknown-age text.
	 */
	public static String getAgeText(JDateTime birthDate) {
		if (birthDate == null)
			return "没有生日信息";
		JDateTime now = new JDateTime();

		if (now.isBefore(birthDate))
			return "还没有出生";

		int y = now.getYear() - birthDate.getYear();
		int m = now.getMonth() - birthDate.getMonth();
		int d = now.getDay() - birthDate.getDay();

		// Example: born in month 10 and now in month 3 of a later year gives m = -7, so y drops by
		// one and m becomes 12 - 7 = 5.
		if (m < 0) {
			y--;
			m = 12 - (birthDate.getMonth() - now.getMonth());
		}

		// Example: born on day 20 of month 5 and now on day 10 of month 5 two years later gives
		// y=2, m=0, d=-10. The m == 0 branch yields y=1 and m=11, so the text is "1岁 11个月".
		if (d < 0) {
			if (m > 0) {
				m--;
			} else if (m < 0) {
				y--;
				m = 12 - m;
			} else if (m == 0) {
				y--;
				m = 12 - m - 1;
			}
			int lastDay = new JDateTime(y, m, 0).getMonthLength();
			d = lastDay - (birthDate.getDay() - now.getDay());
		}

		// Checked in this order: months only while under a year, then years with months, then
		// whole years when the month count is 0.
		if (y <= 0 && m > 0) {
			return String.format("%s个月", m);
		} else if (y > 0 && m > 0) {
			return String.format("%s岁 %s个月", y, m);
		} else if (y > 0 && m == 0) {
			return String.format("%s岁整", y);
		} else {
			return "年龄未知";
		}
	}

	/**
	 * Returns the seven days ending at date, oldest first, each named by its real weekday.
	 */
	public static List<Weekday> getWeekDaysBefore(Date date) {
		List<Weekday> weekDays = new ArrayList<Weekday>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		for (int i = 0; i < 7; i++) {
			Weekday weekday = new Weekday();
			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (value + 5) % 7 maps Monday (2) to
			// index 0 and Sunday (1) to index 6.
			weekday.setWeekday(weekdayNames[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7]);
			weekday.setDate(dateFormat.format(calendar.getTime()));
			weekDays.add(weekday);
			calendar.add(Calendar.DATE, -1);
		}
		// The days were collected newest first while stepping back, so the list is reversed to run
		// from oldest to newest.
		Collections.reverse(weekDays);
		return weekDays;
	}

	public static List<Weekday> getWeekDays(Date date) {
		List<Weekday> weekDays = new ArrayList<Weekday>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		// Steps back to the Monday of date's week; a Sunday date moves back six days, so each week
		// runs Monday to Sunday.
		do {
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
				break;
			calendar.add(Calendar.DAY_OF_WEEK, -1);
		} while (true);

		for (int i = 0; i < 7; i++) {
			Weekday weekday = new Weekday();
			weekday.setWeekday(weekdayNames[i]);
			weekday.setDate(dateFormat.format(calendar.getTime()));
			weekDays.add(weekday);
			calendar.add(Calendar.DATE, 1);
		}

		return weekDays;
	}

	public static void checkNetwork(Context context) throws SystemException {
		// Throws when isNetworkUnavailable reports no usable network, and returns normally
		// otherwise.
		if (isNetworkUnavailable(context))
			throw new SystemException("当前无网络!");
	}

	public static boolean isNetworkUnavailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as unavailable, and so does an active one whose isAvailable is
		// false.
		if (activeNetInfo == null)
			return true;
		else
			return !activeNetInfo.isAvailable();
	}

	/**
	 * Keeps the images whose groupNameSmall property, read reflectively through jodd BeanUtil, is
	 * non-empty. Each kept image is copied into a new plain Image with BeanCopy, so subclass
	 * instances come back as the base type with the same property values.
	 */
	public static <T extends Image> List<Image> filterImagesWithGroup(
			List<T> images) {
		List<Image> ret = new ArrayList<Image>();
		for (T image : images) {
			String groupNameSmall = (String) BeanUtil.getProperty(image,
					"groupNameSmall");
			if (StringUtils.isNotEmpty(groupNameSmall)) {
				Image img = new Image();
				BeanCopy.beans(image, img).copy();
				ret.add(img);
			}
		}
		return ret;
	}

	/**
	 * Reads the view's tag as text and maps it to TagValue with Jackson, accepting unquoted field
	 * names. A null view, a null tag or an empty tag throws SystemException without a cause, and
	 * any parse or mapping failure throws the same message with the cause kept.
	 */
	public static TagValue parseTagValue(View view) throws SystemException {
		if (view == null)
			throw new SystemException("内部错误！");

		TagValue value = new TagValue();

		Object tag = view.getTag();

		if (tag == null) {
			throw new SystemException("内部错误！");
		} else {
			String jsStr = String.valueOf(tag);
			if (StringUtils.isEmpty(jsStr)) {
				throw new SystemException("内部错误！");
			}

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES,
					true);
			try {
				value = mapper.readValue(jsStr, TagValue.class);
			} catch (JsonParseException e) {
				throw new SystemException("内部错误！", e);
			} catch (JsonMappingException e) {
				throw new SystemException("内部错误！", e);
			} catch (IOException e) {
				throw new SystemException("内部错误！", e);
			}
		}

		return value;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and hex-encodes the 16-byte digest
	 * with StringUtils.toHexString; a null input returns null.
	 */
	public static String md5(String s) {// MD5摘要
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String resultStr = null;
		if (s != null) {
			digest.update(s.getBytes());
			byte[] bb = digest.digest();
			resultStr = StringUtils.toHexString(bb);
			return resultStr;
		} else {
			return resultStr;
		}
	}

	/**
	 * Time of the last accepted call; it starts at 0, so the first call is never debounced.
	 */
	private static long lastCallTime = 0;
	/**
	 * Returns true for a call within 1000 ms of the last accepted call. Only accepted calls move
	 * the timestamp: with an accepted call at t, calls at t+500 and t+900 are debounced and a call
	 * at t+1000 is accepted, so repeated taps do not extend the window.
	 */
	public static boolean isDebounced() {
		long callTime = System.currentTimeMillis();
		boolean debounced = callTime - lastCallTime < 1000;
		if (!debounced) {
			lastCallTime = callTime;
		}
		return debounced;
	}
	
	/**
	 * Sets the FastDFS global client settings: a 2 s connect timeout, a 30 s network timeout,
	 * UTF-8 charset, token checking off, and a tracker group built from host:port strings split at
	 * the colon. Must run before any TrackerClient in this class connects.
	 */
	public static void initFastDfs(){		
		ClientGlobal.setG_anti_steal_token(false);
		ClientGlobal.setG_charset("UTF-8");
		ClientGlobal.setG_connect_timeout(2*1000);
		ClientGlobal.setG_network_timeout(30*1000);
		ClientGlobal.setG_secret_key("YOUR_SECRET_KEY");
		ClientGlobal.setG_tracker_http_port(8*1111);
		String trackerAddresses[]={"files.server.example:22122"};
		InetSocketAddress[] trackerServers= new InetSocketAddress[1];
        for(int i=0;i<trackerAddresses.length;i++){
        	String[] hostPort= trackerAddresses[i].split(":");
        	trackerServers[i]= new InetSocketAddress(hostPort[0],Integer.parseInt(hostPort[1]));
        }
    	ClientGlobal.setG_tracker_group(new TrackerGroup(trackerServers));
	}
}
