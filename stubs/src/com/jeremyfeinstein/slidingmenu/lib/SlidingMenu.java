/*
 * Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no
 * registry serves. Written for this app from its callers only: a side menu beside the content,
 * backed by support-v4's DrawerLayout. The menu view slides in from the left edge; showMenu(),
 * showContent() and toggle() open and close it; setTouchModeAbove(int) decides whether a swipe
 * may open it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends DrawerLayout {

	/** A swipe from the left edge opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A swipe opens the menu (DrawerLayout takes it from the left edge as well). */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** Only the code opens the menu. */
	public static final int TOUCHMODE_NONE = 2;

	private View content;
	private View menu;
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Puts the view in front, filling the whole area. */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Inflates the layout as the menu behind the content. */
	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(view, new DrawerLayout.LayoutParams(behindWidth,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	/** Width of the menu in pixels. */
	public void setBehindWidth(int width) {
		behindWidth = width;
		if (menu != null) {
			menu.setLayoutParams(new DrawerLayout.LayoutParams(width,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		}
	}

	public void setTouchModeAbove(int mode) {
		setDrawerLockMode(mode == TOUCHMODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
	}

	public boolean isMenuShowing() {
		return isDrawerOpen(Gravity.LEFT);
	}

	public void showMenu() {
		openDrawer(Gravity.LEFT);
	}

	/** Closes the menu so the content shows. */
	public void showContent() {
		closeDrawer(Gravity.LEFT);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
