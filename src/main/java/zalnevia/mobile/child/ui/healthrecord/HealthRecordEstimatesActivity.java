/*
 * Shows a child's assessment report. Once the views are bound, it requests the estimate for the
 * current child starting one month back, through HealthRecordManager with a loading dialog, and
 * the callback fills the screen. Each ability goes into one of two lists, either as a text row or
 * as a rating row. Tapping the diagram opens a full-screen image viewer for the estimate stored in
 * that view's tag. Tapping the title time opens a day-level date picker bound to the title.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import jodd.datetime.JDateTime;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.model.rest.ChHaBcEstimateAbility;
import zalnevia.mobile.child.data.HealthRecordManager;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.view.StepDatePickerDialog;
import zalnevia.mobile.child.view.PickerField;

@EActivity(R.layout.health_record_estimates)
public class HealthRecordEstimatesActivity
    extends BaseActivity
{

    protected final static String logTag = HealthRecordEstimatesActivity.class.getSimpleName();
    @ViewById(R.id.hr_est_title_time)
    TextView titleTimeView;
    @ViewById(R.id.hr_est_bmi_text)
    TextView bmiView;
    @ViewById(R.id.hr_est_health_text)
    TextView healthView;
    @ViewById(R.id.hr_est_bmi_diagram)
    ImageView bmiDiagramView;
    @ViewById(R.id.hr_est_synthesize_ability_list)
    LinearLayout abilityListView;
    @ViewById(R.id.hr_est_synthesize_ability_text_list)
    LinearLayout abilityTextListView;
    @Bean
    HealthRecordManager healthService;
    @App
    MApplication app;
    /**
     * Replaced by a new dialog on every title tap; only the latest one is referenced.
     */
    private StepDatePickerDialog datePicker;

    void loadEstimate(ChHaBcEstimate estimate)
    {
        // The callback keeps a reference to this activity so the results can be written back into
        // its views.
        healthService.fetchEstimateWithDialog(estimate, new HealthRecordEstimatesCallback(this));
    }

    void addAbility(ChHaBcEstimateAbility ability)
    {
        // value type 2 is shown as text, all others as a rating
        if (ability.getValueType() == 2) {
            abilityTextListView.addView(createTextItem(ability));
        } else {
            abilityListView.addView(createRatingItem(ability));
        }
    }

    private LinearLayout createRatingItem(ChHaBcEstimateAbility ability)
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the row is attached only when addAbility adds it to
        // abilityListView.
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.health_record_estimates_sa_list_item, null);

        TextView title = (TextView) item.findViewById(R.id.hr_est_sa_rating_title);
        RatingBar rating = (RatingBar) item.findViewById(R.id.hr_est_sa_rating);

        title.setText(ability.getTypeName());
        // The value must be a numeric string, e.g. "3.5" sets three and a half stars; anything
        // else throws NumberFormatException, which nothing in this class catches.
        rating.setRating(Float.parseFloat(ability.getTypeValue()));

        return item;
    }

    private LinearLayout createTextItem(ChHaBcEstimateAbility ability)
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.health_record_estimates_sa_text_list_item, null);

        TextView title = (TextView) item.findViewById(R.id.hr_est_sa_text_title);
        TextView text = (TextView) item.findViewById(R.id.hr_est_sa_text);

        title.setText(ability.getTypeName());
        text.setText(ability.getTypeValue());

        return item;
    }

    @AfterViews
    public void loadReport()
    {
        setTitleText("评估报告");

        ChHaBcEstimate estimate = new ChHaBcEstimate();
        // getCurrentUser() must be non-null here; HealthRecordFragment starts this screen only
        // after checkChildSelected finds a selected child.
        estimate.setHaNumbers(app.getCurrentUser().getHanumbers());

        JDateTime date = new JDateTime();
        // The request starts one month before now, and the date is then formatted as a four-digit
        // year and a two-digit month, with no day part.
        date.subMonth(1);

        estimate.setStartDate(date.toString("YYYY-MM"));

        loadEstimate(estimate);
    }

    @Click(R.id.hr_est_bmi_diagram)
    void openImage(View view)
    {
        // The tag stays null until an estimate is stored on the view, and a tap in that state does
        // nothing.
        ChHaBcEstimate ref = (ChHaBcEstimate) view.getTag();

        if (ref != null) {
            // The viewer receives the group name and the file name joined by a colon as one
            // string.
            String imageUrl = ref.getGroupName() + ":" + ref.getFileName();
            HealthRecordEstimatesImageViewActivity_.intentBuilder(this).withImageUrl(imageUrl).start();
        }
    }

    @Click(R.id.hr_est_title_time)
    void showDatePicker()
    {
        // The manager supplies the picker's starting date from the title view.
        JDateTime date = healthService.getMonthFromTag(titleTimeView);

        datePicker = new StepDatePickerDialog(this, date, PickerField.DAY, new HealthRecordEstimatesDateListener(this));
        datePicker.show();
    }
}
