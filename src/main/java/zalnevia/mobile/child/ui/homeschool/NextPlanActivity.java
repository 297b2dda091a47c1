/*
 * Shows a swipeable pager of daily nutrition plan pages, with one NextPlanFragment per Weekday. It
 * shows either the current week, opened on today's page, or the next week, opened on its first
 * day. init runs after the views are bound. It settles the codes, clears the unread counter, then
 * builds the Weekday list, the matching fragment list and the NextPlanAdapter that pairs them by
 * index. The calendar menu item reopens a date picker at the visible page's date.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.Calendar;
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

@EActivity(R.layout.next_plan)
@OptionsMenu(R.menu.main)
public class NextPlanActivity extends BaseFragmentActivity {
	
	@ViewById
	ViewPager viewPager;
	@ViewById
	PagerTabStrip pagerTabStrip;
	@App
    MApplication app;
	/**
	 * newNutr picks the next-week branch in init; false, which is also the value when the extra is
	 * absent, shows the current week.
	 */
	@Extra
	String kgCode;
	@Extra
	String gradeCode;
	@Extra
	boolean newNutr;
	/**
	 * weekdays and fragments stay index-aligned: page i shows fragments.get(i), and showCalendar
	 * reads weekdays at the pager's current index.
	 */
	NextPlanAdapter pagerAdapter;
	List<SherlockFragment> fragments;
	List<Weekday> weekdays;

	@AfterViews
	void init() {
		
		// An empty or null extra falls back to the first entry of the application's user list.
		if(StringUtil.isEmpty(kgCode)){
			kgCode = app.getUserList().get(0).getKgcode();
		}
		
		if(StringUtil.isEmpty(gradeCode)){
			gradeCode = app.getUserList().get(0).getGradecode();
		}
		
		// Opening this screen zeroes the unread nutrition count; whatever reads it must use this
		// same file name and key.
		SharedPreferences sharedPreferences=getSharedPreferences("ui.MainActivity__SharedManager", MODE_PRIVATE); 
        SharedPreferences.Editor editor = sharedPreferences.edit();  
		editor.putInt("unReadNutr", 0).commit();
		
		pagerTabStrip.setTabIndicatorColorResource(R.color.blue);
        pagerTabStrip.setTextColor(getResources().getColor(R.color.white));
        
		if(!newNutr){
			weekdays = CommonUtils.getWeekDays(Calendar.getInstance().getTime());

			fragments = createFragments( weekdays );
			
	        pagerAdapter = new NextPlanAdapter(this, getSupportFragmentManager(), weekdays, fragments);
	        viewPager.setAdapter(pagerAdapter);
			JDateTime jdt = new JDateTime();
	        // Assumes page order follows JDateTime's numbering of Monday 1 to Sunday 7. For
	        // example, on a Wednesday getDayOfWeek is 3, so page 2 opens.
	        viewPager.setCurrentItem(jdt.getDayOfWeek()-1);
	        setTitleText("营养计划"+"   " +CommonUtils.getTodayString());
		}else{
	        weekdays = CommonUtils.getNextWeekDays();

			fragments = createFragments( weekdays );
			
	        pagerAdapter = new NextPlanAdapter(this, getSupportFragmentManager(), weekdays, fragments);
	        viewPager.setAdapter(pagerAdapter);
	        viewPager.setCurrentItem(0);
	        setTitleText("营养计划" +"   " +weekdays.get(0).getDate());
		}
        
        // Keeps up to seven pages on each side alive, so a week of pages is not torn down while
        // swiping and each page's load is not repeated.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setOnPageChangeListener(new NextPlanPageChangeListener(this));
        
	}
	
	/**
	 * kgCode and gradeCode must be settled before this runs, because each fragment copies them
	 * together with its day's date.
	 */
	public List<SherlockFragment> createFragments(List<Weekday> weekdays){
		List<SherlockFragment> fragments = new ArrayList<SherlockFragment>();
		for(Weekday weekday : weekdays){
			SherlockFragment f = NextPlanFragment_
					.builder()
					.withDate(weekday.getDate())
					.withKgCode(kgCode)
					.withGradeCode(gradeCode)
					.newFragment();
			fragments.add(f);
		}
		return fragments;
	}

	@OptionsItem
	@SuppressLint("NewApi")
	void showCalendar(){
		
		// The date is parsed with the YYYY-MM-DD pattern, so Weekday dates must use that form;
		// each fragment received the same string as its date.
		StepDatePickerDialog datePickerDialog = new StepDatePickerDialog(this, new JDateTime(weekdays.get(viewPager.getCurrentItem()).getDate(), "YYYY-MM-DD"), new NextPlanWeekCallback(this));
		datePickerDialog.show();
	}
}
