/*
 * Exercises the weekly nutrition plan, which shows seven day pages from Monday to Sunday in a view
 * pager. meals reads a page's meal list once it has loaded. assertWeek checks the page titles, the
 * dates held in weekdays, and the seeded meals of Monday and Saturday. The tests reach the plan
 * from the hub, move to another week with the calendar menu's date picker, and open next week's
 * plan from the notification a push raises. The last test checks CommonUtils.getWeekDays directly
 * for a Sunday.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Weekday;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.util.CommonUtils;

/** The week's nutrition plan: from the hub, another week from the calendar menu, next week from a push. */
@RunWith(AppTestRunner.class)
public class NutritionPlanTest extends HsDriver {

    /**
     * These are the expected page titles, Monday first, in the pager's page order.
     */
    static final String[] DAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

    /** The page's meals as "meal:food,food;" once the page has loaded. */
    static String meals(NextPlanActivity plan, int page) {
        // Each page is a fragment in plan.fragments, and its view must already exist when meals is
        // called.
        View root = plan.fragments.get(page).getView();
        ListView meals = (ListView) root.findViewById(R.id.meal_lv);
        AppDriver.waitFor(() -> meals.getAdapter() != null, 10000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < meals.getAdapter().getCount(); i++) {
            View meal = meals.getAdapter().getView(i, null, meals);
            sb.append(((TextView) meal.findViewById(R.id.meal_number)).getText()).append(':');
            ListAdapter foods = ((ListView) meal.findViewById(R.id.food_gv)).getAdapter();
            // A meal whose food list has no adapter contributes only its name and colon, as
            // Saturday's empty meals show.
            for (int f = 0; foods != null && f < foods.getCount(); f++) {
                // The food views are built with a null parent only to read their names.
                sb.append(f > 0 ? "," : "").append(((TextView) foods.getView(f, null, null).findViewById(R.id.food_name)).getText());
            }
            sb.append(';');
        }
        return sb.toString();
    }

    static void assertWeek(NextPlanActivity plan, LocalDate monday) {
        // The dates are LocalDate.toString values (yyyy-MM-dd), counting up one day at a time from
        // the given Monday.
        assertEquals(7, plan.viewPager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(DAYS[i], plan.viewPager.getAdapter().getPageTitle(i));
            assertEquals(monday.plusDays(i).toString(), plan.weekdays.get(i).getDate());
        }
        assertEquals("早餐:牛奶,鸡蛋,小馒头;午餐:米饭,番茄炒蛋,青菜豆腐汤;午点:苹果;", meals(plan, 0));
        assertEquals("早餐:;早点:;午餐:;午点:;晚餐:;", meals(plan, 5)); // no plan on Saturday
    }

    @Test
    public void thePlanShowsTheWeekDayByDayWithPicturesAndAnotherWeekFromTheCalendar() {
        MainActivity_ main = openHub("13800000001", "123456");
        // The counter is set to 1 so that the later read of 0 proves opening the plan cleared it.
        counters().edit().putInt("unReadNutr", 1).commit();
        NextPlanActivity plan = (NextPlanActivity) tap(main, R.id.hs_next_plan);
        LocalDate today = LocalDate.now();
        // with(DayOfWeek.MONDAY) stays inside the ISO week, so on a Sunday it goes back six days,
        // matching the week rule tested below.
        assertWeek(plan, today.with(DayOfWeek.MONDAY));
        // The pager opens on today's page: getValue is 1 for Monday (page 0) and 7 for Sunday
        // (page 6).
        assertEquals(today.getDayOfWeek().getValue() - 1, plan.viewPager.getCurrentItem());
        assertEquals(0, counters().getInt("unReadNutr", -1));

        // Monday's page has two feedback pictures and Wednesday's has none.
        TwoWayGridView pictures = (TwoWayGridView) plan.fragments.get(0).getView().findViewById(R.id.feedback_gv);
        assertEquals(2, pictures.getChildCount());
        View second = pictures.getChildAt(1);
        // The second picture is tapped at its centre with a down event and an up event ten
        // milliseconds later, and this starts the viewer.
        float x = (second.getLeft() + second.getRight()) / 2f;
        float y = (second.getTop() + second.getBottom()) / 2f;
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent viewer = shadowOf(plan).getNextStartedActivity();
        assertEquals(PictureActivity_.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped index and the page's whole list of pictures.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) viewer.getSerializableExtra("images")).size());
        assertEquals(0, ((TwoWayGridView) plan.fragments.get(2).getView().findViewById(R.id.feedback_gv)).getChildCount());

        // The calendar menu opens a date picker whose year, month and day boxes are filled in as
        // text.
        shadowOf(plan).clickMenuItem(R.id.calendar);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.date_picker_year)).setText("2025");
        ((EditText) picker.findViewById(R.id.date_picker_month)).setText("03");
        ((EditText) picker.findViewById(R.id.date_picker_day)).setText("05");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(500);
        // 5 March 2025 is a Wednesday, so the plan shows the week from Monday 3 March and the
        // pager moves to page 2.
        assertWeek(plan, LocalDate.of(2025, 3, 3));
        assertEquals(2, plan.viewPager.getCurrentItem());

        // the same weekday of the week after: the page stays, the title takes the new date
        shadowOf(plan).clickMenuItem(R.id.calendar);
        // Only the day is typed here; the assertions show the picker keeps 2025 and March from the
        // previous pick.
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.date_picker_day)).setText("12");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(500);
        assertWeek(plan, LocalDate.of(2025, 3, 10));
        // The action bar title ends with the picked date, not with the week's Monday.
        assertTrue(String.valueOf(plan.getSupportActionBar().getTitle()).endsWith("2025-03-12"));
    }

    @Test
    public void aNextWeekPushOpensNextWeeksPlan() {
        MainActivity_ main = openHub("13800000001", "123456");
        // push returns the service that raised the notification, and that service's notification
        // manager is inspected next.
        ChatService_ service = push("9.KG001", "下周食谱已发布");
        waitShown(main, R.id.hs_nutr_badge);
        assertEquals("1", text(main, R.id.hs_nutr_badge));
        List<Notification> shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's pending intent is replayed by building the plan activity from its
        // saved intent.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        NextPlanActivity plan = (NextPlanActivity) Robolectric.buildActivity(NextPlanActivity_.class, open).setup().get();
        // TemporalAdjusters.next gives a date strictly after today, so on a Monday it gives the
        // Monday seven days later.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        assertWeek(plan, monday);
        // A pushed week opens on its first page, and the title ends with that Monday's date.
        assertEquals(0, plan.viewPager.getCurrentItem());
        assertTrue(String.valueOf(plan.getSupportActionBar().getTitle()).endsWith(monday.toString()));
    }

    @Test
    public void aWeekRunsFromMondayToSundaySoASundayEndsTheWeekBeforeIt() {
        // java.sql.Date.valueOf gives 9 March 2025, a Sunday, and its week starts on Monday 3
        // March.
        List<Weekday> week = CommonUtils.getWeekDays(java.sql.Date.valueOf("2025-03-09"));
        assertEquals("2025-03-03", week.get(0).getDate());
        assertEquals("2025-03-09", week.get(6).getDate());
        assertEquals(DAYS[6], week.get(6).getWeekday());
    }
}
