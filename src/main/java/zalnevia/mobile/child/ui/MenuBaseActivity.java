/*
 * Activity base that routes every setContentView variant through showInMenu. The given view
 * becomes the sliding menu's content, and the sliding menu fills the whole window.
 */
package zalnevia.mobile.child.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import zalnevia.mobile.child.R;

/**
 * Host with a side menu: the layout given to setContentView becomes the content, and the
 * menu_frame container (filled by the subclass) slides in beside it. The home button toggles the
 * menu.
 */
public class MenuBaseActivity extends SherlockFragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu is created here, so a subclass must call super.onCreate before any
		// setContentView call; otherwise showInMenu works on a null menu.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setBehindWidth(MApplication_.getInstance().getMenuWidth());
		slidingMenu.setMenu(R.layout.menu_frame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The menu is passed as parent only so the inflater builds matching layout params; the
		// view is attached later by setContent.
		showInMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		showInMenu(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The supplied params are not used; the sliding menu itself fills the window with
		// MATCH_PARENT.
		showInMenu(view);
	}

	private void showInMenu(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Consumes the home tap by returning true, so the superclass never handles it.
			slidingMenu.toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
