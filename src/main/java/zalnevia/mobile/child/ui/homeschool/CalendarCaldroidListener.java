/*
 * Handles Caldroid events for CalendarActivity, reading and writing its fields directly. A date
 * tap turns the calendar one month toward the tapped date and fills drugList from the first record
 * in checks whose check-in date matches. A month change stores the shown month and year and calls
 * loadChecks unless checksByDate already holds that month's key.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jodd.util.StringUtil;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.MorningCheck;
import zalnevia.mobile.child.model.MorningCheckItem;
import zalnevia.mobile.child.util.CommonUtils;

class CalendarCaldroidListener extends CaldroidListener {
	final CalendarActivity activity;

	CalendarCaldroidListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectDate(Date date, View view) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12 for comparison with
		// currentMonth.
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		// 更新左右月份
		if (year > activity.currentYear) {
			activity.calendar.nextMonth();
		} else if (year < activity.currentYear) {
			activity.calendar.prevMonth();
		} else if (month > activity.currentMonth) {
			activity.calendar.nextMonth();
		} else if (month < activity.currentMonth) {
			activity.calendar.prevMonth();
		}
		String dKey = CommonUtils.dateFormat.format(date);
		activity.drugLines = null;
		activity.drugLines = new ArrayList<String>();
		boolean hasCheck = false;
		// Only the first record whose check-in date string equals dKey is shown; the break below
		// stops the loop after it.
		for (MorningCheck mc : activity.checks) {
			if (dKey.equals(mc.getCheckInDate())) {
				hasCheck = true;
				List<MorningCheckItem> items = mc.getMorningCheckItemList();
				String drugs = mc.getOrderDrugList();
				for (MorningCheckItem item : items) {
					if (null != item) {
						if (!StringUtil.isEmpty(item.getResult())) {
							activity.drugLines.add("晨检情况：" + item.getResult());
						}
						if (!StringUtil.isEmpty(item.getTemperature())) {
							activity.drugLines.add("体温：" + item.getTemperature()
									+ "℃");
						}
					}
				}
				if (!StringUtil.isEmpty(drugs)) {
					// An isPrint of 0 adds the drug line, 1 adds a blank line, and any other value
					// adds nothing.
					if (mc.getIsPrint() == 0) {
						activity.drugLines.add("需服药:" + drugs);
					} else {
						if (mc.getIsPrint() == 1) {
							activity.drugLines.add("");
						}
					}
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						activity, R.layout.drug_his_item, activity.drugLines);
				activity.drugList.setAdapter(adapter);
				break;
			}
		}
		// With no matching record an empty adapter is set, so lines from a previous selection do
		// not stay on screen.
		if (!hasCheck) {
			activity.drugLines.clear();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.drug_his_item, activity.drugLines);
			activity.drugList.setAdapter(adapter);
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onChangeMonth(int month, int year) {
		activity.currentMonth = month;
		activity.currentYear = year;
		Calendar calendar = Calendar.getInstance();
		// Day 0 rolls back into the previous month index; with a one-based month that is the last
		// day of the shown month, e.g. (2015, 3, 0) is April 0, i.e. March 31, formatted as
		// 2015-03.
		calendar.set(year, month, 0);
		String monthKey = new SimpleDateFormat("yyyy-MM").format(calendar
				.getTime());
		for (String key : activity.checksByDate.keySet()) {
			if (monthKey.equals(key)) {
				return;
			}
		}

		activity.loadChecks(monthKey);
	}

	@Override
	public void onLongClickDate(Date date, View view) {

	}

	@Override
	public void onCaldroidViewCreated() {
		Button leftButton = activity.calendar.getLeftArrowButton();
		if (null != leftButton) {
		}
	}
}
