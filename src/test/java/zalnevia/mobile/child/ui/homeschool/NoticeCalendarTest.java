/*
 * Checks the notice list and the attendance calendar that the hub opens, for the first seeded
 * account. The notice test sets the unread counter first. It then expects the list to show the
 * filtered titles, newest first, and the counter to be reset to zero. The calendar test does the
 * same with the work counter. It then uses day to step the calendar to a given day's month, wait
 * for that month's checks and find the day's cell. The cell's background colour is read through
 * colour, and the lines of the check selected by a click are read through rows.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.MainActivity_;

/** Notices and the attendance calendar, opened from the hub. */
@RunWith(AppTestRunner.class)
public class NoticeCalendarTest extends HsDriver {

    /** The lines of the day's check, '|' after each. */
    static String rows(ListView list) {
        // A missing adapter yields an empty string; the last calendar step relies on this for a
        // day without a check.
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row view is itself a TextView, so its text is read through a direct cast.
            sb.append(((TextView) adapter.getView(i, null, list)).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void noticesListWhatIsMeantForTheClassAndChildAndClearTheCounter() {
        MainActivity_ main = openHub("13800000001", "123456");
        // The counter is set to a non-zero value so that the later read proves opening the list
        // cleared it.
        counters().edit().putInt("unReadNotice", 2).commit();
        Activity notices = tap(main, R.id.hs_notice);
        ListView list = (ListView) notices.findViewById(R.id.msg_lv);
        AppDriver.waitFor(() -> list.getAdapter() != null, 10000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.msg_type)).getText()).append('|');
        }
        // newest first; the other class's notice and the expired one are left out
        assertEquals("小一班家长会通知|体检结果|元旦放假通知|", titles.toString());
        assertNull(view(notices, R.id.no_content));
        assertNull(view(notices, R.id.msg_pb));
        // A default of -1 tells a missing key apart from a stored zero.
        assertEquals(0, counters().getInt("unReadNotice", -1));
    }

    /** The day's cell in the calendar, after moving to its month with the arrows and waiting for its checks. */
    static TextView day(CalendarActivity cal, int offset) {
        Calendar date = Calendar.getInstance();
        // The offset counts days from today; negative values go into the past.
        date.add(Calendar.DATE, offset);
        // Calendar.MONTH counts from zero, so one is added before comparing with the calendar's
        // month. For example, March 2025 gives 2025 * 12 + 2 + 1 = 24303.
        int month = date.get(Calendar.YEAR) * 12 + date.get(Calendar.MONTH) + 1;
        ViewGroup grid = (ViewGroup) ((ViewGroup) cal.calendar.getView()).getChildAt(0); // inside the fragment's wrapper
        // Each arrow click moves the shown month. Child 0 is clicked while the shown month is
        // later than the target and child 2 otherwise, until the two month numbers match.
        while (cal.currentYear * 12 + cal.currentMonth != month) {
            ViewGroup arrows = (ViewGroup) grid.getChildAt(0);
            arrows.getChildAt(cal.currentYear * 12 + cal.currentMonth > month ? 0 : 2).performClick();
        }
        // checksByDate is keyed by "yyyy-MM". The wait ends once that month's checks are present,
        // and the short idle lets the cells take their colours.
        String key = new SimpleDateFormat("yyyy-MM").format(date.getTime());
        AppDriver.waitFor(() -> cal.checksByDate.containsKey(key), 10000);
        AppDriver.idle(100);
        Calendar first = (Calendar) date.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Weeks start on Sunday, so the weekday of the 1st counts the blank cells before it. For a
        // month starting on a Wednesday (DAY_OF_WEEK 4), the 10th is at 3 + 9 = 12, which is row
        // 1, column 5.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + date.get(Calendar.DAY_OF_MONTH) - 1;
        // The grid's third child holds the week rows, with seven cells to a row.
        ViewGroup rows = (ViewGroup) grid.getChildAt(2);
        return (TextView) ((ViewGroup) rows.getChildAt(index / 7)).getChildAt(index % 7);
    }

    static int colour(TextView cell) {
        // The cast expects a plain colour background; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    @Test
    public void calendarColoursTheCheckedDaysAndListsTodaysOrATappedDaysCheck() {
        MainActivity_ main = openHub("13800000001", "123456");
        counters().edit().putInt("unReadWork", 3).commit();
        CalendarActivity cal = (CalendarActivity) tap(main, R.id.hs_calendar);
        ListView lines = (ListView) cal.findViewById(R.id.lv);
        AppDriver.waitFor(() -> lines.getAdapter() != null, 10000);
        // Today's check is listed as soon as the calendar opens, without a tap.
        assertEquals("晨检情况：健康|体温：36.5℃|", rows(lines));
        assertEquals(0, counters().getInt("unReadWork", -1));
        // A healthy result is coloured main_green. Other checked days, including one with only a
        // temperature, are coloured green.
        int healthy = cal.getResources().getColor(R.color.main_green);
        int other = cal.getResources().getColor(R.color.green);
        assertEquals(healthy, colour(day(cal, 0)));

        TextView yesterday = day(cal, -1);
        assertEquals(other, colour(yesterday));
        yesterday.performClick();
        assertEquals("晨检情况：咳嗽|体温：37.2℃||", rows(lines)); // a drug not to be shown leaves a blank line
        day(cal, -3).performClick();
        assertEquals("晨检情况：流涕|体温：36.9℃|需服药:板蓝根 1包|", rows(lines));
        TextView temperatureOnly = day(cal, -4); // its one item has a temperature and no result
        assertEquals(other, colour(temperatureOnly));
        temperatureOnly.performClick();
        assertEquals("体温：36.8℃|", rows(lines));
        TextView earlier = day(cal, -35);
        assertEquals(healthy, colour(earlier));
        earlier.performClick();
        assertEquals("晨检情况：健康|体温：36.4℃|", rows(lines));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, -34);
        // The days 35 and 34 back share a month unless 34 back is the 1st, in which case 36 back
        // is used. For example, if 35 back is 30 April and 34 back is 1 May, then 29 April is
        // taken.
        day(cal, next.get(Calendar.DAY_OF_MONTH) == 1 ? -36 : -34).performClick(); // a day without a check, in that month
        assertEquals("", rows(lines));
    }
}
