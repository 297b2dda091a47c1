// Stand-in for the Caldroid library's CaldroidFragment (com.roomorama.caldroid), which no registry serves.
// Only the members that ui.homeschool.CalendarActivity and CalendarCaldroidListener call. A support-v4
// Fragment whose month grid (title, arrows, weekday header, day cells) is built in code, with no res.
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar. Arguments: MONTH (1 to 12), YEAR, ENABLE_SWIPE (fling left/right changes the month) and
 * SIX_WEEKS_IN_CALENDAR (always six rows, with the neighbouring months' days). Per-day colours set with
 * setBackgroundResourceForDate / setTextColorForDate are kept and shown from the next refreshView().
 */
public class CaldroidFragment extends Fragment {

	public static final String MONTH = "month";
	public static final String YEAR = "year";
	public static final String ENABLE_SWIPE = "enableSwipe";
	public static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";

	private static final int DEFAULT_TEXT = Color.BLACK;
	private static final int OTHER_MONTH_TEXT = Color.GRAY;
	private static final int CELL_BACKGROUND = Color.WHITE;
	private static final int TODAY_BACKGROUND = Color.rgb(0xDD, 0xEE, 0xFF);

	/** 1 to 12. */
	private int month;
	private int year;
	private boolean enableSwipe = true;
	private boolean sixWeeksInCalendar = true;
	private CaldroidListener caldroidListener;
	private final Map<Integer, Integer> backgroundForDate = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> textColorForDate = new HashMap<Integer, Integer>();

	private Button leftArrowButton;
	private TextView monthTitle;
	private LinearLayout dayRows;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar today = Calendar.getInstance();
		month = today.get(Calendar.MONTH) + 1;
		year = today.get(Calendar.YEAR);
		Bundle args = getArguments();
		if (args != null) {
			// Only these four arguments are read. Other Caldroid arguments, such as
			// START_DAY_OF_WEEK or the minimum and maximum dates, have no effect in this stub,
			// whereas Caldroid applies them.
			month = args.getInt(MONTH, month);
			year = args.getInt(YEAR, year);
			enableSwipe = args.getBoolean(ENABLE_SWIPE, true);
			sixWeeksInCalendar = args.getBoolean(SIX_WEEKS_IN_CALENDAR, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		SwipeLayout root = new SwipeLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.LTGRAY);

		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.setBackgroundColor(CELL_BACKGROUND);
		leftArrowButton = new Button(context);
		leftArrowButton.setText("<");
		leftArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevMonth();
			}
		});
		Button rightArrowButton = new Button(context);
		rightArrowButton.setText(">");
		rightArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});
		monthTitle = new TextView(context);
		monthTitle.setGravity(Gravity.CENTER);
		monthTitle.setTextSize(18);
		monthTitle.setTextColor(DEFAULT_TEXT);
		titleRow.addView(leftArrowButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleRow.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleRow.addView(rightArrowButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(titleRow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Weekday header, Sunday first, in the device's language.
		LinearLayout weekRow = new LinearLayout(context);
		weekRow.setOrientation(LinearLayout.HORIZONTAL);
		weekRow.setBackgroundColor(CELL_BACKGROUND);
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			TextView name = new TextView(context);
			name.setText(names[day]);
			name.setGravity(Gravity.CENTER);
			name.setTextColor(OTHER_MONTH_TEXT);
			name.setPadding(0, dp(4), 0, dp(4));
			weekRow.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(weekRow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dayRows = new LinearLayout(context);
		dayRows.setOrientation(LinearLayout.VERTICAL);
		root.addView(dayRows, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		drawMonth();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (caldroidListener != null) {
			caldroidListener.onCaldroidViewCreated();
			caldroidListener.onChangeMonth(month, year);
		}
	}

	@Override
	public void onDestroyView() {
		leftArrowButton = null;
		monthTitle = null;
		dayRows = null;
		super.onDestroyView();
	}

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	/** Background (a colour or drawable resource) of one day's cell. */
	public void setBackgroundResourceForDate(int backgroundRes, Date date) {
		backgroundForDate.put(dayKey(date), backgroundRes);
	}

	/** Text colour (a colour resource) of one day's cell. */
	public void setTextColorForDate(int textColorRes, Date date) {
		textColorForDate.put(dayKey(date), textColorRes);
	}

	/** Redraws the shown month with the current colours; the month stays. */
	public void refreshView() {
		if (dayRows != null) {
			drawMonth();
		}
	}

	public void nextMonth() {
		if (month == 12) {
			month = 1;
			year++;
		} else {
			month++;
		}
		monthChanged();
	}

	public void prevMonth() {
		if (month == 1) {
			month = 12;
			year--;
		} else {
			month--;
		}
		monthChanged();
	}

	public Button getLeftArrowButton() {
		return leftArrowButton;
	}

	private void monthChanged() {
		refreshView();
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}

	private void drawMonth() {
		Context context = getActivity();
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month - 1, 1);
		monthTitle.setText(DateUtils.formatDateTime(context, day.getTimeInMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR));
		int leading = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		int weeks = sixWeeksInCalendar ? 6 : (leading + daysInMonth + 6) / 7;
		day.add(Calendar.DAY_OF_MONTH, -leading);
		int todayKey = dayKey(new Date());

		dayRows.removeAllViews();
		int gap = 1;
		for (int w = 0; w < weeks; w++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int d = 0; d < 7; d++) {
				final Date date = day.getTime();
				int key = dayKey(date);
				boolean inMonth = day.get(Calendar.MONTH) == month - 1;
				TextView cell = new TextView(context);
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				cell.setGravity(Gravity.CENTER);
				Integer background = backgroundForDate.get(key);
				if (background != null) {
					cell.setBackgroundResource(background);
				} else {
					cell.setBackgroundColor(key == todayKey ? TODAY_BACKGROUND : CELL_BACKGROUND);
				}
				Integer textColor = textColorForDate.get(key);
				if (textColor != null) {
					cell.setTextColor(getResources().getColor(textColor));
				} else {
					cell.setTextColor(inMonth ? DEFAULT_TEXT : OTHER_MONTH_TEXT);
				}
				if (key == todayKey) {
					cell.setTypeface(Typeface.DEFAULT_BOLD);
				}
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (caldroidListener != null) {
							caldroidListener.onSelectDate(date, v);
						}
					}
				});
				cell.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (caldroidListener != null) {
							caldroidListener.onLongClickDate(date, v);
						}
						return true;
					}
				});
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
				lp.setMargins(gap, gap, gap, gap);
				row.addView(cell, lp);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			dayRows.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private static int dayKey(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	/** Root view: a horizontal fling anywhere on the calendar moves a month, when swiping is on. */
	private class SwipeLayout extends LinearLayout {
		private final GestureDetector detector;

		SwipeLayout(Context context) {
			super(context);
			detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					if (e1 == null) {
						return false;
					}
					// Caldroid moves between months with a view pager whose pages follow the
					// finger. This stub changes the month only after a fling that travels at least
					// 48 dp and is faster sideways than up or down.
					float dx = e2.getX() - e1.getX();
					if (Math.abs(dx) < dp(48) || Math.abs(velocityX) < Math.abs(velocityY)) {
						return false;
					}
					if (dx < 0) {
						nextMonth();
					} else {
						prevMonth();
					}
					return true;
				}
			});
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (enableSwipe && detector.onTouchEvent(ev)) {
				// The fling took the gesture, so the cell under the finger gets no click.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Keeps the gesture coming when it starts outside a day cell, so a fling can be seen.
			return enableSwipe;
		}
	}
}
