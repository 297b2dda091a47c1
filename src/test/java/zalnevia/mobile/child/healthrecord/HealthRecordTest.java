/*
 * Exercises the health record section of the side menu as a parent uses it. Most tests log in
 * through AppDriver and open side menu entry 2, then go to the history dialog, the growth record,
 * the life habits or the assessment report, type and tap as a user would, and wait for the texts
 * the app shows once the server has answered. Shared helpers do the repeated steps: save taps the
 * save item and confirms it, pickMonth steps the month picker, month builds the expected month
 * label relative to the current month, and pickChild chooses from the child list dialog.
 */
package zalnevia.mobile.child.healthrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;


import jodd.datetime.JDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordCustomsActivity_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordCustomsViewActivity_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordEstimatesActivity_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordEstimatesImageViewActivity_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordInfoActivity_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordInfoViewActivity_;
import zalnevia.mobile.child.view.AutoRadioGroup;

/** The health record entry of the side menu, as a parent uses it, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class HealthRecordTest {

    /**
     * The nine question groups in the same order as the view ids and expected texts of
     * lifeHabitsAreEnteredAndShownByMonth.
     */
    private static final int[] HABIT_GROUPS = { R.id.hr_cus_foot_hobby, R.id.hr_cus_eat, R.id.hr_cus_dinner_time,
            R.id.hr_cus_bedtime_brush, R.id.hr_cus_electronic_product, R.id.hr_cus_sleep_time,
            R.id.hr_cus_independence_sleep, R.id.hr_cus_angry, R.id.hr_cus_like_sports };


    /**
     * The shared start of most tests: the main screen, logged in with the account that needs no
     * child picked, and side menu entry 2 opened.
     */
    private static MainActivity_ healthRecord() {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");
        AppDriver.openMenu(main, 2);
        return main;
    }

    private static void waitToast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text does not match
        // once a newer one has replaced it.
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types as a keyboard does, one character after the other. */
    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        // Clears first so the field holds only the new text.
        field.setText("");
        for (char c : text.toCharArray()) {
            // Appending one character at a time lets the field's text watchers see each step. For
            // example, 16.25 passes through 16.2 before its fifth character arrives, which is
            // where the weight field stops it.
            field.getText().append(c);
        }
    }

    private static void click(ViewGroup group, int... positions) {
        for (int position : positions) {
            // Positions are indexes of the group's children in layout order.
            group.getChildAt(position).performClick();
        }
    }

    /** The save menu item, then 是 in its confirmation. */
    private static void save(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.hr_menu_save);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation's message is checked before it is accepted, so a different dialog fails
        // the test.
        assertEquals("是否保存当前内容?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** In the open month picker, steps the month by the given count and confirms. */
    private static void pickMonth(int steps) {
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int i = 0; i < Math.abs(steps); i++) {
            // The sign picks the button and the absolute value the count; for example -1 taps the
            // month-down button once.
            picker.findViewById(steps > 0 ? R.id.date_picker_month_add : R.id.date_picker_month_sub).performClick();
        }
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String month(int offset, String suffix) {
        JDateTime date = new JDateTime();
        // Set to day 1 before the month is added, since every month has a first day; adding a
        // month to, say, the 31st could run into the following month.
        date.setDay(1);
        date.addMonth(offset);
        // JDateTime months count from 1 and are not zero-padded, followed by the suffix the screen
        // appends.
        return date.getYear() + "年" + date.getMonth() + "月" + suffix;
    }

    private static void pickChild(int position) {
        // Waits until the latest dialog is the one holding the child list, since login shows it
        // only after the server answers.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv) != null, 20000);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        // The position is passed as both position and item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void historyIsShownAndSavedAgainThroughItsDialog() {
        MainActivity_ main = healthRecord();
        // Waiting for a history entry means the record has loaded from the server.
        AppDriver.waitForText(main, "对花粉过敏");
        assertEquals("张小明", text(main, R.id.hr_main_child_name));
        assertEquals("无", text(main, R.id.hr_history_anamnesis_view));

        main.findViewById(R.id.hr_main_history).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String header = ((TextView) dialog.findViewById(R.id.hr_history_child_info)).getText().toString();
        // The header's start is checked, since the rest of it is derived from the current date.
        assertTrue(header, header.startsWith("张小明 2021年3月5日 ("));
        ((EditText) dialog.findViewById(R.id.hr_history_fhx)).setText("祖父高血压");
        dialog.findViewById(R.id.hr_history_definite).performClick();

        AppDriver.waitForText(main, "保存成功！");
        // A successful save closes the dialog and writes the new value into the main screen's
        // view.
        assertFalse(dialog.isShowing());
        assertEquals("祖父高血压", text(main, R.id.hr_history_fhx_view));
        // After saving, the app also shows an alert asking for monthly updates.
        assertEquals("请每月及时更新生长发育档案及生活习惯数据以确保最新评估报告数据准确性！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void historyDialogWantsOneEntryOfAtMostTwentyCharacters() {
        MainActivity_ main = healthRecord();
        AppDriver.waitForText(main, "对花粉过敏");
        main.findViewById(R.id.hr_main_history).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View definite = dialog.findViewById(R.id.hr_history_definite);

        definite.performClick();
        // Saving with every field empty is refused with a toast.
        waitToast("请至少填写一条健康档案史！");
        ((EditText) dialog.findViewById(R.id.hr_history_allergic)).setText("对花粉、尘螨、海鲜、牛奶、鸡蛋和青霉素过敏");
        definite.performClick();
        waitToast("过敏史最多20个字");
        assertTrue(dialog.isShowing());
        // A refused save leaves the dialog open and the main screen's earlier value unchanged.
        assertEquals("对花粉过敏", text(main, R.id.hr_history_allergic_view));

        dialog.findViewById(R.id.hr_history_cancel).performClick();
        // Cancel closes the dialog without saving.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void growthRecordIsEnteredWithItsBmiAndShownByMonth() {
        MainActivity_ main = healthRecord();
        main.findViewById(R.id.hr_main_info).performClick();
        HealthRecordInfoActivity_ info = (HealthRecordInfoActivity_) AppDriver.follow();
        assertEquals("录入幼儿生长发育档案", info.getSupportActionBar().getTitle());
        String today = new JDateTime().toString("YYYY-MM-DD");
        // The record's date defaults to today as year-month-day.
        assertEquals(today, text(info, R.id.hr_info_time));

        type(info, R.id.hr_info_height, "106.5");
        type(info, R.id.hr_info_weight, "18.2");
        // BMI is weight over height in metres squared, rounded to two decimals: 18.2 / 1.065² =
        // 18.2 / 1.134225 ≈ 16.046, shown as 16.05.
        assertEquals("16.05", text(info, R.id.hr_info_bmi));
        save(info);
        AppDriver.waitForText(info, "保存成功！");

        shadowOf(info).clickMenuItem(R.id.hr_menu_view);
        HealthRecordInfoViewActivity_ view = (HealthRecordInfoViewActivity_) AppDriver.follow();
        AppDriver.waitForText(view, today);
        assertEquals(month(0, ""), text(view, R.id.hr_info_set_time_view));
        assertEquals("106.5", text(view, R.id.hr_info_height_view));
        assertEquals("18.2", text(view, R.id.hr_info_weight_view));
        assertEquals("16.05", text(view, R.id.hr_info_bmi_view));
    }

    @Test
    public void growthRecordChecksItsValuesAndHintsAtOverweight() {
        MainActivity_ main = healthRecord();
        main.findViewById(R.id.hr_main_info).performClick();
        HealthRecordInfoActivity_ info = (HealthRecordInfoActivity_) AppDriver.follow();

        type(info, R.id.hr_info_height, "100");
        type(info, R.id.hr_info_weight, "16.25");
        // A second decimal is refused as it is typed, so 16.25 becomes 16.2.
        assertEquals("16.2", text(info, R.id.hr_info_weight));
        // 16.2 / 1.0² = 16.2 is shown without a trailing zero.
        assertEquals("16.2", text(info, R.id.hr_info_bmi));
        type(info, R.id.hr_info_height, "");
        // Without a height no BMI is shown.
        assertEquals("", text(info, R.id.hr_info_bmi));
        save(info);
        AppDriver.waitForText(info, "身高不能为空并必须是数字");

        type(info, R.id.hr_info_height, "100");
        // 19 / 1.0² = 19 is enough for the overweight hint.
        type(info, R.id.hr_info_weight, "19");
        assertEquals("19", text(info, R.id.hr_info_bmi));
        AppDriver.waitForText(info, "超重");

        // Each limit is tried with the other value in range, so each save shows only that limit's
        // message.
        type(info, R.id.hr_info_height, "201");
        save(info);
        AppDriver.waitForText(info, "身高不能超过200cm！");
        type(info, R.id.hr_info_height, "100");
        type(info, R.id.hr_info_weight, "51");
        save(info);
        AppDriver.waitForText(info, "体重不能超过50kg！");
        type(info, R.id.hr_info_height, "30");
        type(info, R.id.hr_info_weight, "50");
        // 50 / 0.3² = 50 / 0.09 ≈ 555.56; both inputs are within their limits, yet the save is
        // refused for the BMI.
        assertEquals("555.56", text(info, R.id.hr_info_bmi));
        save(info);
        AppDriver.waitForText(info, "BMI值过大！");

        shadowOf(info).clickMenuItem(R.id.hr_menu_view);
        HealthRecordInfoViewActivity_ view = (HealthRecordInfoViewActivity_) AppDriver.follow();
        AppDriver.waitForText(view, month(0, ""));
        view.findViewById(R.id.hr_info_set_time_view).performClick();
        pickMonth(1);
        // The next month has no record, and the message names that month.
        AppDriver.waitForText(view, month(1, "没有幼儿生长发育档案！"));
        // When the month has nothing, the label keeps showing the month that was shown before.
        assertEquals(month(0, ""), text(view, R.id.hr_info_set_time_view));
    }

    @Test
    public void lifeHabitsAreEnteredAndShownByMonth() {
        MainActivity_ main = healthRecord();
        main.findViewById(R.id.hr_main_customs).performClick();
        HealthRecordCustomsActivity_ customs = (HealthRecordCustomsActivity_) AppDriver.follow();
        assertEquals("录入生活习惯", customs.getSupportActionBar().getTitle());
        for (int group : HABIT_GROUPS) {
            // Answers each group with its second choice.
            click((ViewGroup) customs.findViewById(group), 1);
        }
        // Multiple-choice groups add answers: food preferences and sports each end with two, shown
        // joined by commas.
        click((ViewGroup) customs.findViewById(R.id.hr_cus_foot_hobby), 4);
        click((ViewGroup) customs.findViewById(R.id.hr_cus_like_sports), 3);
        save(customs);
        AppDriver.waitForText(customs, "保存成功！");

        shadowOf(customs).clickMenuItem(R.id.hr_menu_view);
        HealthRecordCustomsViewActivity_ view = (HealthRecordCustomsViewActivity_) AppDriver.follow();
        AppDriver.waitForText(view, "蔬菜,零食");
        // The view's title carries today's date.
        assertEquals("生活习惯记录 " + new JDateTime().toString("YYYY-MM-DD"), view.getSupportActionBar().getTitle());
        String[] shown = { "蔬菜,零食", "需要喂饭", "18点到19点", "偶尔", "1小时以内", "21点到22点", "否", "偶尔", "跳绳,游泳" };
        int[] views = { R.id.hr_cus_foot_hobby_view, R.id.hr_cus_eat_view, R.id.hr_cus_dinner_time_view,
                R.id.hr_cus_bedtime_brush_view, R.id.hr_cus_electronic_product_view, R.id.hr_cus_sleep_time_view,
                R.id.hr_cus_independence_sleep_view, R.id.hr_cus_angry_view, R.id.hr_cus_like_sports_view };
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], text(view, views[i]));
        }
    }

    @Test
    public void aHabitAnswerAddedCheckedWithoutAnIdIsItsGroupsAnswer() {
        AutoRadioGroup group = new AutoRadioGroup(RuntimeEnvironment.getApplication());
        RadioButton answer = new RadioButton(RuntimeEnvironment.getApplication());
        answer.setChecked(true);
        group.addView(answer);
        // Whatever id the added button ends up with, the group must report it as checked.
        assertEquals(answer.getId(), group.getCheckedRadioButtonId());
    }

    @Test
    public void lifeHabitsWantEveryQuestionAnsweredAndNoSportsExcludesTheOthers() {
        MainActivity_ main = healthRecord();
        main.findViewById(R.id.hr_main_customs).performClick();
        HealthRecordCustomsActivity_ customs = (HealthRecordCustomsActivity_) AppDriver.follow();
        save(customs);
        // Saving with nothing answered names the first unanswered group, and answering it moves
        // the message on to the next group.
        AppDriver.waitForText(customs, "请至少选择一条[饮食喜好]");
        click((ViewGroup) customs.findViewById(R.id.hr_cus_foot_hobby), 0);
        save(customs);
        AppDriver.waitForText(customs, "请至少选择一条[进餐情况]");

        ViewGroup eat = (ViewGroup) customs.findViewById(R.id.hr_cus_eat);
        // The meal group allows a single answer, so tapping 0 and then 2 leaves only 2 checked.
        click(eat, 0, 2);
        assertFalse(((CompoundButton) eat.getChildAt(0)).isChecked());
        assertTrue(((CompoundButton) eat.getChildAt(2)).isChecked());

        ViewGroup sports = (ViewGroup) customs.findViewById(R.id.hr_cus_like_sports);
        CompoundButton none = (CompoundButton) customs.findViewById(R.id.hr_cus_like_sports_no);
        click(sports, 0, 1);
        // The no-sports answer clears the sports already chosen, and choosing a sport again clears
        // it.
        none.performClick();
        assertFalse(((CompoundButton) sports.getChildAt(0)).isChecked());
        assertFalse(((CompoundButton) sports.getChildAt(1)).isChecked());
        assertTrue(none.isChecked());
        click(sports, 2);
        assertFalse(none.isChecked());

        // The view screen opens without saving, so only the month change is checked here.
        shadowOf(customs).clickMenuItem(R.id.hr_menu_view);
        HealthRecordCustomsViewActivity_ view = (HealthRecordCustomsViewActivity_) AppDriver.follow();
        // Waits for the title the view screen sets once it has loaded.
        AppDriver.waitFor(() -> view.getSupportActionBar().getTitle().toString().startsWith("生活习惯记录 "), 20000);
        shadowOf(view).clickMenuItem(R.id.hr_menu_date);
        pickMonth(1);
        AppDriver.waitForText(view, month(1, "没有生活习惯！"));
    }

    @Test
    public void assessmentReportShowsLastMonthWithItsChartFullScreen() {
        MainActivity_ main = healthRecord();
        main.findViewById(R.id.hr_main_estimates).performClick();
        HealthRecordEstimatesActivity_ report = (HealthRecordEstimatesActivity_) AppDriver.follow();
        AppDriver.waitForText(report, "生长发育良好。");
        assertEquals("评估报告", report.getSupportActionBar().getTitle());
        // The report opens on the month before the current one.
        assertEquals(month(-1, ""), text(report, R.id.hr_est_title_time));
        assertEquals("BMI正常", text(report, R.id.hr_est_bmi_text));
        LinearLayout ratings = (LinearLayout) report.findViewById(R.id.hr_est_synthesize_ability_list);
        // Two rating rows; the second is checked for its title and its half-star value.
        assertEquals(2, ratings.getChildCount());
        assertEquals("语言", ((TextView) ratings.getChildAt(1).findViewById(R.id.hr_est_sa_rating_title)).getText());
        assertEquals(3.5f, ((RatingBar) ratings.getChildAt(1).findViewById(R.id.hr_est_sa_rating)).getRating(), 0);
        LinearLayout texts = (LinearLayout) report.findViewById(R.id.hr_est_synthesize_ability_text_list);
        assertEquals("活泼开朗，乐于助人", ((TextView) texts.getChildAt(0).findViewById(R.id.hr_est_sa_text)).getText());

        ImageView chart = (ImageView) report.findViewById(R.id.hr_est_bmi_diagram);
        // The chart's tag is set only once its image has loaded; when loading fails it stays null.
        AppDriver.waitFor(() -> chart.getTag() != null, 20000);
        assertEquals(400, ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth());
        chart.performClick();
        // Tapping the loaded chart opens it full screen.
        HealthRecordEstimatesImageViewActivity_ full = (HealthRecordEstimatesImageViewActivity_) AppDriver.follow();
        ImageView image = (ImageView) full.findViewById(R.id.hr_est_bmi_diagram_view);
        AppDriver.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 20000);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // No tracker connection may be left open after the report and its chart have loaded.
        assertEquals(0, AppDriver.trackerConnections());
    }

    @Test
    public void assessmentReportOfOtherMonthsTellsWhatIsMissing() {
        MainActivity_ main = healthRecord();
        main.findViewById(R.id.hr_main_estimates).performClick();
        HealthRecordEstimatesActivity_ report = (HealthRecordEstimatesActivity_) AppDriver.follow();
        AppDriver.waitForText(report, "生长发育良好。");
        ImageView chart = (ImageView) report.findViewById(R.id.hr_est_bmi_diagram);

        report.findViewById(R.id.hr_est_title_time).performClick();
        // One month back, to two months before now: the server's text reports the chart deleted
        // and the image fetch fails.
        pickMonth(-1);
        AppDriver.waitForText(report, "曲线图已被删除。");
        AppDriver.waitForText(report, "获取评估报告曲线图失败！");
        assertEquals(month(-2, ""), text(report, R.id.hr_est_title_time));
        assertNull(chart.getTag());
        chart.performClick();
        // With no chart loaded, a tap opens nothing.
        assertNull(shadowOf(report).getNextStartedActivity());

        report.findViewById(R.id.hr_est_title_time).performClick();
        pickMonth(-1);
        // Three months back there is no chart, a text saying so stands in the health text, and the
        // ratings list is empty.
        AppDriver.waitForText(report, "没有评估报告曲线图！");
        assertEquals("本月未出曲线图。", text(report, R.id.hr_est_health_text));
        assertEquals(0, ((ViewGroup) report.findViewById(R.id.hr_est_synthesize_ability_list)).getChildCount());

        report.findViewById(R.id.hr_est_title_time).performClick();
        // Three steps forward, from -3 to 0, reach the current month, for which there is no
        // report.
        pickMonth(3);
        AppDriver.waitForText(report, month(0, "没有评估报告！"));
        // With no report, the title keeps the month shown before.
        assertEquals(month(-3, ""), text(report, R.id.hr_est_title_time));
    }

    @Test
    public void pickingAnotherChildReloadsTheRecordForThatChild() {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000002", "654321");
        // This account has two children, so login first asks which one.
        pickChild(0);
        // The side menu is opened only once the chosen child's user is set.
        AppDriver.waitFor(() -> MApplication_.getInstance().getCurrentUser() != null, 20000);
        AppDriver.openMenu(main, 2);
        AppDriver.waitForText(main, "暂无健康档案史记录！");
        assertEquals("刘小红", text(main, R.id.hr_main_child_name));
        assertEquals("无", text(main, R.id.hr_history_allergic_view));

        // The child picker sits in the action bar as an icon, so it is found by its description.
        clickText(main.getWindow().getDecorView(), "选择幼儿");
        pickChild(1);
        AppDriver.waitForText(main, "对牛奶过敏");
        assertEquals("刘小刚", text(main, R.id.hr_main_child_name));
        assertEquals("无", text(main, R.id.hr_history_anamnesis_view));
    }

    /** Taps the action bar's item with this title (it shows only its icon). */
    private static boolean clickText(View view, String text) {
        // Only a view on screen matches; the first match in depth-first order is clicked and its
        // performClick result returned.
        if (view.isShown() && text.equals(String.valueOf(view.getContentDescription()))) {
            return view.performClick();
        }
        // Children are searched in order, and the search stops at the first click that reports
        // success.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
