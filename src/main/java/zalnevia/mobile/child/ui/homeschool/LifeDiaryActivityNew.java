package zalnevia.mobile.child.ui.homeschool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jodd.datetime.JDateTime;
import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Weekday;
import zalnevia.mobile.child.ui.BaseFragmentActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.view.StepDatePickerDialog;

/**
 * Life diary: one page per day for the seven days ending at the chosen date (today at first); the
 * calendar menu item picks another end date.
 */
@EActivity(R.layout.life_diary_pager)
@OptionsMenu(R.menu.main)
public class LifeDiaryActivityNew extends BaseFragmentActivity {

	@ViewById
	ViewPager viewPager;
	@ViewById
	PagerTabStrip pagerTabStrip;
	@App
	MApplication app;
	@Extra
	String childCode;
	DiaryPagerAdapter pagerAdapter;
	List<SherlockFragment> fragments;
	List<Weekday> weekdays;

	@AfterViews
	void init() {
		if (StringUtil.isEmpty(childCode)) {
			childCode = app.getUserList().get(0).getChildcode();
		}
		// Opening the diary resets the unread diary counter of the main screen's preferences.
		getSharedPreferences("ui.MainActivity__SharedManager", MODE_PRIVATE).edit().putInt("unReadDiary", 0).commit();

		pagerTabStrip.setTabIndicatorColorResource(R.color.blue);
		pagerTabStrip.setTextColor(getResources().getColor(R.color.white));

		weekdays = CommonUtils.getWeekDaysBefore(new Date());
		fragments = buildFragments(weekdays);
		pagerAdapter = new DiaryPagerAdapter(this, getSupportFragmentManager(), weekdays, fragments);
		viewPager.setAdapter(pagerAdapter);
		// The last page is the end date.
		viewPager.setCurrentItem(weekdays.size() - 1);
		setTitleText("生活日记");
	}

	/**
	 * One diary page per day, in the order of the list, so page index and day index match.
	 */
	List<SherlockFragment> buildFragments(List<Weekday> weekdays) {
		List<SherlockFragment> fragments = new ArrayList<SherlockFragment>();
		for (Weekday weekday : weekdays) {
			fragments.add(LifeDiaryFragment_.builder().withChildCode(childCode).withDate(weekday.getDate()).newFragment());
		}
		return fragments;
	}

	@OptionsItem
	void showCalendar() {
		// The picker opens on the date of the page in view; the adapter holds the days shown.
		String pageDate = pagerAdapter.weekdays.get(viewPager.getCurrentItem()).getDate();
		new StepDatePickerDialog(this, new JDateTime(pageDate, "YYYY-MM-DD"), new LifeDiaryWeekCallback(this)).show();
	}

	/**
	 * Serves the prebuilt day pages; the days give the count and the tab titles.
	 */
	static class DiaryPagerAdapter extends FragmentStatePagerAdapter {

		final LifeDiaryActivityNew activity;
		final List<Weekday> weekdays;
		final List<SherlockFragment> fragments;

		DiaryPagerAdapter(LifeDiaryActivityNew activity, FragmentManager fm, List weekdays, List fragments) {
			super(fm);
			this.activity = activity;
			this.weekdays = weekdays;
			this.fragments = fragments;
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
			return POSITION_NONE;
		}
	}
}
