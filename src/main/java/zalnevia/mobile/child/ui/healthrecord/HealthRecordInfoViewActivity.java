/*
 * Shows a child's growth records for a chosen month. setupViews loads the portrait and immediately
 * requests the current month's records for the current user, and results come back through
 * HealthRecordInfoViewCallback. Tapping the month view opens a StepDatePickerDialog that starts at
 * the month taken from that view's tag, and the choice is delivered to
 * HealthRecordInfoViewDateListener.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.widget.ImageView;
import android.widget.TextView;

import jodd.datetime.JDateTime;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.HealthRecordManager;
import zalnevia.mobile.child.data.PortraitLoader;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.view.StepDatePickerDialog;
import zalnevia.mobile.child.view.PickerField;

@EActivity(R.layout.health_record_info_view)
public class HealthRecordInfoViewActivity extends BaseActivity {
    protected static final String TAG = HealthRecordInfoViewActivity.class.getSimpleName();

    @ViewById(R.id.hr_info_portrait_view)
    ImageView portrait;
    @ViewById(R.id.hr_info_time_view)
    TextView timeView;
    @ViewById(R.id.hr_info_height_view)
    TextView heightView;
    @ViewById(R.id.hr_info_weight_view)
    TextView weightView;
    @ViewById(R.id.hr_info_bmi_view)
    TextView bmiView;
    @ViewById(R.id.hr_info_set_time_view)
    TextView setTimeView;

    @Bean
    HealthRecordManager recordRepository;
    @Bean
    PortraitLoader portraitLoader;
    @App
    MApplication app;

    private StepDatePickerDialog datePicker;

    /**
     * The record serves as the query, carrying the user's hanumbers and the month to fetch.
     */
    void loadRecord(HealthRecordInfo record) {
        recordRepository.fetchHealthRecordInfoWithDialog(record, new HealthRecordInfoViewCallback(this));
    }

    @AfterViews
    void setupViews() {
        setTitleText("幼儿生长发育档案记录");
        portraitLoader.loadPortrait(app.getCurrentUser(), portrait);
        // do default search current Month
        HealthRecordInfo record = new HealthRecordInfo();
        record.setHaNumbers(app.getCurrentUser().getHanumbers());
        // Month-only form YYYY-MM, unlike the full date used on the entry screen.
        String recordTime = new JDateTime().toString("YYYY-MM");
        record.setRecordTime(recordTime);
        loadRecord(record);
    }

    @Click(R.id.hr_info_set_time_view)
    void showDatePicker() {
        // The picker's starting date comes from setTimeView's tag, read through getMonthFromTag.
        JDateTime date = recordRepository.getMonthFromTag(setTimeView);
        // A new dialog is built on every tap and replaces the one stored in datePicker.
        datePicker = new StepDatePickerDialog(this, date, PickerField.DAY, new HealthRecordInfoViewDateListener(this));
        datePicker.show();
    }
}
