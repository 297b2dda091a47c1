package zalnevia.mobile.child.model;

import android.graphics.Bitmap;

/**
 * A loaded image: its url and bitmap, or the exception when loading failed.
 */
public class Photo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String name;
	private transient Bitmap bitmap;

	public Photo() {
	}

	public Photo(String name, Bitmap bitmap) {
		this.name = name;
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}
}
