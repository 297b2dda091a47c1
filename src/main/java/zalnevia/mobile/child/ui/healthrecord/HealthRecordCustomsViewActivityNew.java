/*
 * Month-by-month habit viewer built on a ViewFlipper holding five identical pages used as a ring.
 * setupFlipper inflates the pages and calls showMonth for today. showMonth loads the shown month
 * into slot currentIndex and prefetches the next and previous months into the neighbouring slots.
 * A horizontal fling of more than 150 px moves currentIndex around the ring and shifts currentDate
 * by one month. It then updates the title, prefetches the month beyond and flips. currentDate and
 * currentIndex are shared by showMonth, onFling and the date picker.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import jodd.datetime.JDateTime;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.HealthRecordManager;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.TagValue;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.StringUtils;
import zalnevia.mobile.child.view.StepDatePickerDialog;
import zalnevia.mobile.child.view.PickerField;

@EActivity(R.layout.health_record_customs_view_new)
@OptionsMenu(R.menu.health_date)
public class HealthRecordCustomsViewActivityNew extends BaseActivity implements GestureDetector.OnGestureListener {

    protected static final String TAG = HealthRecordCustomsViewActivityNew.class.getSimpleName();

    @Bean
    HealthRecordManager healthRecordService;

    @App
    MApplication app;

    /**
     * The day part of the date is dropped by the "YYYY-MM" format, so any date in a month yields
     * the same filter.
     */
    private HealthRecordCustoms buildCustoms(JDateTime date) {
        HealthRecordCustoms filter = new HealthRecordCustoms();
        filter.setHaNumbers(app.getCurrentUser().getHanumbers());
        filter.setRecordDate(date.toString("YYYY-MM"));
        return filter;
    }

    /**
     * Finds the nine views inside the given page rather than the activity, so each flipper page is
     * filled independently. An error from fillTexts is reported, and views processed before it
     * keep their new text.
     */
    void fillPage(LinearLayout view, HealthRecordCustoms item) {
        TextView angryView = (TextView) view
                .findViewById(R.id.hr_cus_angry_view);

        TextView bedtimeBrushView = (TextView) view
                .findViewById(R.id.hr_cus_bedtime_brush_view);

        TextView dinnerTimeView = (TextView) view
                .findViewById(R.id.hr_cus_dinner_time_view);

        TextView eatView = (TextView) view.findViewById(R.id.hr_cus_eat_view);

        TextView electronicProductView = (TextView) view
                .findViewById(R.id.hr_cus_electronic_product_view);

        TextView independenceSleepView = (TextView) view
                .findViewById(R.id.hr_cus_independence_sleep_view);

        TextView likeSportsView = (TextView) view
                .findViewById(R.id.hr_cus_like_sports_view);

        TextView sleepTimeView = (TextView) view
                .findViewById(R.id.hr_cus_sleep_time_view);

        TextView footHobbyView = (TextView) view
                .findViewById(R.id.hr_cus_foot_hobby_view);

        List<TextView> views = new ArrayList<TextView>();
        views.add(angryView);
        views.add(bedtimeBrushView);
        views.add(dinnerTimeView);
        views.add(eatView);
        views.add(electronicProductView);
        views.add(independenceSleepView);
        views.add(likeSportsView);
        views.add(sleepTimeView);
        views.add(footHobbyView);

        try {
            fillTexts(views, item.getItemList());
        } catch (SystemException ex) {
            ErrorReporter.showError(this, ex);
        }
    }

    /**
     * Works like the single-page version, except that an empty list skips parseTagValue entirely.
     * An empty month therefore only blanks the views and cannot throw.
     */
    private void fillTexts(List<TextView> viewLs,
                           List<HealthRecordCustoms> items) throws SystemException {
        for (int i = 0; i < viewLs.size(); i++) {
            viewLs.get(i).setText("");

            if (items.size() == 0)
                continue;

            TagValue tagValue = CommonUtils.parseTagValue(viewLs.get(i));
            for (int j = 0; j < items.size(); j++) {
                if (tagValue.getCode().equals(items.get(j).getItemParentCode())) {
                    String s = viewLs.get(i).getText().toString();
                    if (StringUtils.isNotEmpty(s)) {
                        s += ",";
                    }
                    viewLs.get(i).setText(s + items.get(j).getItemName());
                }
            }
        }
    }

    /**
     * index names the flipper slot the result belongs to and goes to
     * HealthRecordCustomsItemCallback. showDialog is true only for the month being displayed, so
     * prefetches load silently.
     */
    private void loadPage(HealthRecordCustoms filter, boolean showDialog,
                          int index) {
        healthRecordService.fetchCustomsWithOptionalDialog(filter, showDialog,
                new HealthRecordCustomsItemCallback(this, index));
    }

    @OptionsItem(R.id.hr_menu_date)
    void onDateMenuClicked() {
        showDatePicker();
    }

    private void showDatePicker() {

        // Built from the string form, so the picker gets its own object and never moves
        // currentDate itself; currentDate must already be set by showMonth.
        JDateTime cur = new JDateTime(currentDate.toString());

        datePicker = new StepDatePickerDialog(this, cur, PickerField.DAY,
                new HealthRecordCustomsNewDateListener(
                        HealthRecordCustomsViewActivityNew.this));
        datePicker.show();
    }

    private StepDatePickerDialog datePicker;

    JDateTime currentDate;
    /**
     * Slot of the displayed page; kept within 0..4 to match the five pages and moved in step with
     * showPrevious and showNext.
     */
    private int currentIndex = 0;

    /**
     * Does not change currentIndex, so a jump reuses the current slot. Example with currentIndex 4
     * and month M: M loads into slot 4 with a dialog, M+1 into slot 0 because 5 wraps, and M-1
     * into slot 3. cur is advanced one month and then moved back two, ending one month before
     * datetime.
     */
    final void showMonth(JDateTime datetime) {
        updateTitle(datetime);
        // A separate copy, because onFling later shifts currentDate in place and must not alter
        // the caller's object.
        currentDate = new JDateTime(datetime.toString());
        JDateTime cur = new JDateTime(datetime.toString());
        loadPage(buildCustoms(cur), true, currentIndex);

        int slot = currentIndex + 1;
        if (slot > 4) {
            slot = 0;
        }
        cur.addMonth(1);
        loadPage(buildCustoms(cur), false, slot);

        slot = currentIndex - 1;
        if (slot < 0) {
            slot = 4;
        }
        // Two months back because cur was already moved one month forward for the next-month
        // prefetch.
        cur.subMonth(2);
        loadPage(buildCustoms(cur), false, slot);
    }

    private void updateTitle(JDateTime datetime) {
        setTitleText("生活习惯记录" + datetime.toString("YYYY-MM"));
    }

    /**
     * Five pages let the shown page keep both neighbours loaded, with two spare slots. They are
     * inflated with the application context and no parent, then added to the flipper.
     */
    @AfterViews
    void setupFlipper() {
        mGestureDetector = new GestureDetector(this, this);

        LinearLayout l1 = (LinearLayout) LayoutInflater
                .from(getApplicationContext()).inflate(
                        R.layout.health_record_customs_view, null);
        LinearLayout l2 = (LinearLayout) LayoutInflater
                .from(getApplicationContext()).inflate(
                        R.layout.health_record_customs_view, null);
        LinearLayout l3 = (LinearLayout) LayoutInflater
                .from(getApplicationContext()).inflate(
                        R.layout.health_record_customs_view, null);
        LinearLayout l4 = (LinearLayout) LayoutInflater
                .from(getApplicationContext()).inflate(
                        R.layout.health_record_customs_view, null);
        LinearLayout l5 = (LinearLayout) LayoutInflater
                .from(getApplicationContext()).inflate(
                        R.layout.health_record_customs_view, null);

        flipper.addView(l1);
        flipper.addView(l2);
        flipper.addView(l3);
        flipper.addView(l4);
        flipper.addView(l5);

        JDateTime now = new JDateTime();
        // currentIndex starts at 0, matching the flipper's first child. Today's month fills slot
        // 0, next month slot 1 and last month slot 4.
        showMonth(now);
    }

    private GestureDetector mGestureDetector;
    @ViewById(R.id.hr_cus_view_flipper)
    ViewFlipper flipper;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Log.i(TAG, "E1  x:" + e1.getX() + "E2 x:" + e2.getX());
        Log.i(TAG, "velocityX: " + velocityX + " velocityY " + velocityY);

        // Only horizontal distance counts, with a 150 px threshold; velocity is merely logged and
        // vertical movement is not checked.
        if (e2.getX() - e1.getX() > 150) {
            // 向右滑动,显示上一个月
            this.currentIndex--;
            // Wraps from 0 to 4, the same way showPrevious wraps from the first child to the last.
            if (this.currentIndex < 0) {
                this.currentIndex = 4;
            }
            currentDate.subMonth(1);
            updateTitle(currentDate);
            JDateTime temp = new JDateTime(currentDate.toString());
            temp.subMonth(1);

            // Slot just before the new index, wrapping to 4. Example: index 0 and month M become
            // index 4 and month M-1, and month M-2 is loaded into slot 3. Slot 4 already holds M-1
            // from an earlier prefetch.
            int slot = this.currentIndex - 1;
            if (slot >= 0) {
                slot = this.currentIndex - 1;
            } else
                slot = 4;

            loadPage(buildCustoms(temp), false, slot);
            Log.i(TAG, "右   前  " + this.currentIndex);

            flipper.setInAnimation(this, R.anim.in_leftright);
            flipper.setOutAnimation(this, R.anim.out_leftright);
            flipper.showPrevious();
        } else if (e1.getX() - e2.getX() > 150) {
            // 向左滑动,显示下一个月
            this.currentIndex++;
            // Wraps from 4 to 0, mirroring showNext.
            if (this.currentIndex > 4) {
                this.currentIndex = 0;
            }
            currentDate.addMonth(1);
            updateTitle(currentDate);

            JDateTime temp = new JDateTime(currentDate.toString());
            temp.addMonth(1);

            // Slot just after the new index, wrapping to 0; it receives the month after the newly
            // shown one, while the shown slot was prefetched earlier.
            int slot = this.currentIndex + 1;
            if (slot > 4) {
                slot = 0;
            } else {
                slot = this.currentIndex + 1;
            }

            loadPage(buildCustoms(temp), false, slot);
            Log.i(TAG, "左   后  " + this.currentIndex);

            flipper.setInAnimation(this, R.anim.in_rightleft);
            flipper.setOutAnimation(this, R.anim.out_rightleft);
            flipper.showNext();
        }
        // Returns false even when a page was flipped.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds every touch event that reaches the activity into the detector, which is how
        // onFling gets called.
        return this.mGestureDetector.onTouchEvent(event);

    }
}
