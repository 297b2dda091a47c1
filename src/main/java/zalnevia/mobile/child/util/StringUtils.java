package zalnevia.mobile.child.util;

import jodd.util.StringUtil;

/**
 * jodd's string helpers plus hex encoding.
 */
public class StringUtils extends StringUtil {

	/**
	 * Two lowercase hex digits per byte.
	 */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
