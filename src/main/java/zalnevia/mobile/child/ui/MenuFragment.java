/*
 * Side menu: shows the current child's name and portrait above a list of the application's menu
 * entries, and tapping row n shows entry n in MainActivity and sets the action bar title. A
 * receiver for child.action.selectchild is registered just after injection and unregistered in
 * onDestroy. menuItems is a reference taken in initMenuList, so a later initMenu call, which
 * builds a new map, is not seen until the views are built again.
 */
package zalnevia.mobile.child.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.PortraitLoader;
import zalnevia.mobile.child.model.MenuItem;

@EFragment(R.layout.menu_new)
public class MenuFragment extends SherlockFragment {
	@ViewById
	ListView menuList;
	@ViewById
	TextView userNameView;
	@ViewById
	ImageView userPortraitView;
	@App
	MApplication app;
	public MenuAdapter adapter;
	@Bean
	PortraitLoader portraitLoader;
	private Map<Integer, MenuItem> menuItems;

	/**
	 * Clicks do nothing unless the fragment is attached to a MainActivity.
	 */
	private void showMenuItem(MenuItem item) {
		if (getSherlockActivity() != null
				&& getSherlockActivity() instanceof MainActivity) {
			((MainActivity) getSherlockActivity()).showFragment(item);
		}
	}

	/**
	 * Leaves the name and portrait views unchanged when there is no current child.
	 */
	void refreshUserInfo() {
		if (app.getCurrentUser() != null) {
			userNameView.setText(app.getCurrentUser().getChildname());
			portraitLoader.loadPortrait(app.getCurrentUser(), userPortraitView);
		}
	}

	private BroadcastReceiver childSelectedReceiver = new MenuSelectReceiver(
			this);

	@AfterInject
	void registerChildReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("child.action.selectchild");
		getSherlockActivity().registerReceiver(childSelectedReceiver,
				intentFilter);
	}

	@ItemClick
	void onMenuItemClick(int position) {
		// Null for a position with no entry, in which case the click is ignored.
		MenuItem menu = menuItems.get(position);
		if (menu != null) {
			showMenuItem(menu);
			getSherlockActivity().getSupportActionBar().setTitle(menuItems.get(position).getMenuItemName());
		}
	}

	@AfterViews
	void initMenuList() {
		refreshUserInfo();
		menuItems = app.getMenuItems();
		List<MenuItem> tempList = new ArrayList<MenuItem>();
		// Rows in key order, so row n opens entry n.
		for (int i = 0; i < menuItems.size(); i++) {
			tempList.add(menuItems.get(i));
		}
		adapter = new MenuAdapter(this, getSherlockActivity(), tempList);
		menuList.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in registerChildReceiver.
		getSherlockActivity().unregisterReceiver(childSelectedReceiver);
	}

}
