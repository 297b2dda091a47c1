/*
 * Pager adapter that serves the activity's pre-built fragments by index, each titled by the
 * matching Weekday's weekday label. The count comes from weekdays, so the fragments list must be
 * at least as long and in the same order.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.List;

import zalnevia.mobile.child.model.Weekday;

public class NextPlanAdapter extends FragmentStatePagerAdapter {
	
	private List<Weekday> weekdays;
	private List<SherlockFragment> fragments ;
	final NextPlanActivity activity;

	public NextPlanAdapter(NextPlanActivity activity, FragmentManager fm, List weekdays, List fragments) {
		super(fm);
		this.activity = activity;
		this.weekdays = weekdays;
		this.fragments = fragments;
	}
	
	/**
	 * The pager removes the old pages itself when notified (each reports POSITION_NONE); removing
	 * them here first made it fail to save their state.
	 */
	public void setFragments(List<SherlockFragment> fragments){
		
		this.fragments = fragments;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return weekdays.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return weekdays.get(position).getWeekday();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged in setFragments replace all the
		// pages with the new list.
		return POSITION_NONE;
	}

}
