package zalnevia.mobile.child;

/**
 * Attribute sets of the app's own custom views, read through obtainStyledAttributes.
 */
public final class Styleable {

	/**
	 * Index 0 is the spacing dimension of AutoLineFeedLayout (res/values/adapterview.xml).
	 */
	public static final int[] AutoLineFeedLayout = R.styleable.AutoLineFeedLayout;

	private Styleable() {
	}
}
