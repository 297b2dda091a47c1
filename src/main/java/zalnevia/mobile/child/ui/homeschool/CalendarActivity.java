/*
 * Shows a month calendar of a child's morning checks, with today's check details in a list below
 * it. setup configures a CaldroidFragment for the current month and registers
 * CalendarCaldroidListener. loadChecks fetches the checks for a date in the background, caches
 * them in checksByDate under that date and appends them to checks. updateCalendar then runs on the
 * UI thread, colours every loaded date and rebuilds the detail list from today's entry.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.roomorama.caldroid.CaldroidFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.MorningCheck;
import zalnevia.mobile.child.model.MorningCheckItem;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.ui.BaseFragmentActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;

@EActivity(R.layout.calendar)
public class CalendarActivity extends BaseFragmentActivity {

	@Extra
	String childCode;
	@ViewById
	ListView drugList;

	public int currentMonth;
	public int currentYear;

	@Bean
	ChildDataService recordService;
	@App
	MApplication app;

	// 日历
	CaldroidFragment calendar;
	// 保存已下载的数据
	Map<String, List<MorningCheck>> checksByDate;
	/**
	 * Every check loaded so far, across all fetched dates; it is a copy-on-write list, so the
	 * UI-thread loop can iterate while a background load appends.
	 */
	List<MorningCheck> checks;
	/**
	 * The text lines shown in drugList for today's check.
	 */
	List<String> drugLines;

	@AfterViews
	void setup() {
		// 若未指定childCode，默认加载第一个childCode
		if (StringUtil.isEmpty(childCode)) {
			List<UserInfo> users = app.getUserList();
			childCode = users.get(0).getChildcode();
		}

		SharedPreferences preferences = getSharedPreferences(
				"ui.MainActivity__SharedManager", Context.MODE_PRIVATE);
		preferences.edit().putInt("unReadWork", 0).commit();

		// 设置标题
		this.setTitleText("出勤");
		// 初始化
		calendar = new CaldroidFragment();
		// A concurrent map, since the background load writes it.
		checksByDate = new ConcurrentHashMap<>();
		checks = new CopyOnWriteArrayList<>();
		drugLines = new ArrayList<>();

		// 初始化日历
		Bundle bundle = new Bundle();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, while Caldroid takes months 1 to 12, so January (0) is
		// passed as 1.
		bundle.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
		bundle.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));

		bundle.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
		// Six-week mode gives every month the same grid height.
		bundle.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
		calendar.setArguments(bundle);

		// commit only schedules the transaction, so the fragment is not yet attached when the
		// listener is set below.
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.calendar1, calendar);
		t.commit();

		// 注册日历监听
		CalendarCaldroidListener listener = new CalendarCaldroidListener(this);
		calendar.setCaldroidListener(listener);
	}

	// 更新日历的颜色，并更新列表
	@UiThread
	void updateCalendar() {
		// 一、更新日历颜色
		drugLines = null;
		// The list is rebuilt on every update, so today's lines are recomputed from all loaded
		// checks rather than appended to old ones.
		drugLines = new ArrayList<String>();
		for (MorningCheck check : checks) {
			try {
				// checkInDate must match CommonUtils.dateFormat; a date that fails to parse is
				// skipped and keeps its default look.
				Date d = CommonUtils.dateFormat.parse(check.getCheckInDate());
				if (calendar != null) {
					// 设置文字颜色
					calendar.setTextColorForDate(R.color.white, d);

					// Colour rule: a check with no items and no drug order, or with exactly one
					// item whose result is 健康, gets main_green, and any other case gets green. For
					// example, two items, or one item with a different result, show green.
					if (check.getMorningCheckItemList().size() == 0
							&& StringUtil.isEmpty(check.getOrderDrugList())) {
						// 无晨检项且无口服药，显示深绿
						calendar.setBackgroundResourceForDate(
								R.color.main_green, d);
					} else {
						List<MorningCheckItem> items = check
								.getMorningCheckItemList();
						// 只添加了健康显示深绿
						if (items.size() == 1 && items.get(0) != null
								&& "健康".equals(items.get(0).getResult())) {
							calendar.setBackgroundResourceForDate(
									R.color.main_green, d);
						} else {
							calendar.setBackgroundResourceForDate(R.color.green,
									d);
						}
					}
				}
			} catch (ParseException e) {

			}
		}
		// The view is refreshed once, after all dates have been set.
		calendar.refreshView();

		// Only a check dated today fills the list. The loop stops at the first match, so a date
		// loaded twice does not add its lines twice.
		for (MorningCheck check : checks) {
			if (CommonUtils.getTodayString().equals(check.getCheckInDate())) {
				List<MorningCheckItem> items = check.getMorningCheckItemList();

				String drugList = check.getOrderDrugList();

				for (MorningCheckItem item : items) {
					if (!StringUtil.isEmpty(item.getResult())) {
						drugLines.add("晨检情况：" + item.getResult());
					}
					if (!StringUtil.isEmpty(item.getTemperature())) {
						drugLines.add("体温：" + item.getTemperature() + "℃");
					}
				}

				// 口服药
				if (!StringUtil.isEmpty(drugList)) {
					// isPrint 0 adds the drug line, 1 adds a blank line, and any other value adds
					// nothing.
					if (check.getIsPrint() == 0) {
						drugLines.add("需服药:" + drugList);
					} else if (check.getIsPrint() == 1) {
						drugLines.add("");
					}
				}

				// A new adapter is set on each update; when no check is dated today, the list
				// keeps its previous adapter.
				ArrayAdapter<String> drugAdapter = new ArrayAdapter<String>(
						this, R.layout.drug_his_item, drugLines);
				this.drugList.setAdapter(drugAdapter);
				break;
			}
		}
	}

	// 后台获取数据
	@Background
	void loadChecks(String date) {
		try {
			List<MorningCheck> checkList = recordService.fetchMorningChecks(
					childCode, date);
			// A null result is ignored. Otherwise the list is cached under the requested date and
			// appended to checks, so loading the same date again appends its checks again.
			if (checkList != null) {
				checksByDate.put(date, checkList);
				checks.addAll(checkList);
				updateCalendar();
			}
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(this, e);
		}
	}

}
