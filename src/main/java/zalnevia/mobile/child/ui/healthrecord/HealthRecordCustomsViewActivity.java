/*
 * Shows the current user's recorded habit selections for one month, with one TextView per
 * category. setupViews registers the views and fetches the current month through the manager with
 * a progress dialog. HealthRecordCustomsCallback receives the outcome. fillTexts writes into each
 * view the comma-joined names of items whose parent code matches that view's tag code. The date
 * menu opens a day-level picker with a HealthRecordCustomsDateListener.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.widget.TextView;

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
import zalnevia.mobile.child.util.StringUtils;
import zalnevia.mobile.child.view.StepDatePickerDialog;
import zalnevia.mobile.child.view.PickerField;

@EActivity(R.layout.health_record_customs_view)
@OptionsMenu(R.menu.health_date)
public class HealthRecordCustomsViewActivity extends BaseActivity {

    protected static final String TAG = HealthRecordCustomsViewActivity.class.getSimpleName();

    @ViewById(R.id.hr_cus_foot_hobby_view)
    TextView footHobbyView;

    @ViewById(R.id.hr_cus_eat_view)
    TextView eatView;

    @ViewById(R.id.hr_cus_dinner_time_view)
    TextView dinnerTimeView;

    @ViewById(R.id.hr_cus_bedtime_brush_view)
    TextView bedtimeBrushView;

    @ViewById(R.id.hr_cus_electronic_product_view)
    TextView electronicProductView;

    @ViewById(R.id.hr_cus_sleep_time_view)
    TextView sleepTimeView;

    @ViewById(R.id.hr_cus_independence_sleep_view)
    TextView independenceSleepView;

    @ViewById(R.id.hr_cus_angry_view)
    TextView angryView;

    @ViewById(R.id.hr_cus_like_sports_view)
    TextView likeSportsView;

    @Bean
    HealthRecordManager healthRecordService;

    @App
    MApplication app;

    /**
     * Matching in fillTexts is by tag code, not position, so this order only sets the processing
     * order.
     */
    final List<TextView> views = new ArrayList<TextView>();

    private StepDatePickerDialog datePicker;

    JDateTime currentDate;

    @AfterViews
    void setupViews() {
        setTitleText("生活习惯记录");

        // Cleared first so a repeated setupViews does not register the same views twice.
        views.clear();
        views.add(angryView);
        views.add(bedtimeBrushView);
        views.add(dinnerTimeView);
        views.add(eatView);
        views.add(electronicProductView);
        views.add(independenceSleepView);
        views.add(likeSportsView);
        views.add(sleepTimeView);
        views.add(footHobbyView);

        HealthRecordCustoms filter = new HealthRecordCustoms();
        filter.setHaNumbers(app.getCurrentUser().getHanumbers());
        // The filter carries only a year-month string, so the fetch covers the whole current
        // month.
        filter.setRecordDate(new JDateTime().toString("YYYY-MM"));

        loadRecords(filter);
    }

    /**
     * Each view is blanked and its tag code read. Then every item whose parent code equals that
     * code has its name appended. For example, two matching items named A and B give "A,B". Items
     * that match no view are ignored, and an empty list leaves every view blank. A tag that cannot
     * be parsed throws out of the loop, leaving later views untouched.
     */
    final void fillTexts(List<TextView> viewLs,
                         List<HealthRecordCustoms> items) throws SystemException {
        for (int i = 0; i < viewLs.size(); i++) {
            viewLs.get(i).setText("");
            TagValue tagValue = CommonUtils.parseTagValue(viewLs.get(i));
            for (int j = 0; j < items.size(); j++) {
                if (tagValue.getCode().equals(items.get(j).getItemParentCode())) {
                    // Reads back the text to decide on a separator; the view was blanked above, so
                    // the first match gets no leading comma.
                    String s = viewLs.get(i).getText().toString();
                    if (StringUtils.isNotEmpty(s)) {
                        s += ",";
                    }
                    viewLs.get(i).setText(s + items.get(j).getItemName());
                }
            }
        }
    }

    void loadRecords(HealthRecordCustoms filter) {
        // The fetch shows a dialog; its result goes to a HealthRecordCustomsCallback bound to this
        // activity.
        healthRecordService.fetchCustomsWithDialog(filter, new HealthRecordCustomsCallback(this));
    }

    @OptionsItem(R.id.hr_menu_date)
    void onDatePickClicked() {
        showDatePicker();
    }

    private void showDatePicker() {
        // A new picker and listener are made on every call, seeded with currentDate at day
        // precision.
        datePicker = new StepDatePickerDialog(this, currentDate, PickerField.DAY,
                new HealthRecordCustomsDateListener(this));
        datePicker.show();
    }
}
