/*
 * Plain holder for one menu entry: two int ids, a display name and the SherlockFragment tied to
 * the entry, each set and read through its own accessor with no checks.
 */
package zalnevia.mobile.child.model;

import com.actionbarsherlock.app.SherlockFragment;

public class MenuItem {
	private int backgroundId;
	private int drawableId;
	/**
	 * Holds the instance passed to setFragment as is, and stays null until that call.
	 */
	private SherlockFragment fragment;
	private String menuItemName;

	public int getBackgroundId() {
		return backgroundId;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public SherlockFragment getFragment() {
		return fragment;
	}

	public String getMenuItemName() {
		return menuItemName;
	}

	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public void setFragment(SherlockFragment fragment) {
		this.fragment = fragment;
	}

	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

}
