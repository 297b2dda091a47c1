/*
 * Screen for entering a child's growth record: date, height, weight and a derived BMI. Text
 * watchers on the height and weight fields feed updateBmi and calcBmi as the user types. Touching
 * either field scrolls the form down after a short delay. The save menu item opens a confirmation
 * dialog whose confirm path calls submit, which parses the fields, rounds weight to one decimal,
 * applies the limits in validate and passes the record to the repository with a
 * SaveHealthRecordCallback. The annotated fields are filled by the generated subclass before
 * setupViews runs.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jodd.datetime.JDateTime;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.HealthRecordManager;
import zalnevia.mobile.child.data.PortraitLoader;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ValidationUtils;

@EActivity(R.layout.health_record_info)
@OptionsMenu(R.menu.health_save_view)
public class HealthRecordInfoActivity extends BaseActivity {
    protected static final String TAG = HealthRecordInfoActivity.class.getSimpleName();

    @ViewById(R.id.hr_info_portrait)
    ImageView portrait;
    @ViewById(R.id.hr_info_child_name)
    TextView childName;
    @ViewById(R.id.hr_info_time)
    EditText timeInput;
    @ViewById(R.id.hr_info_height)
    EditText heightInput;
    @ViewById(R.id.hr_info_weight)
    EditText weightInput;
    @ViewById(R.id.hr_info_bmi)
    EditText bmiInput;

    @Bean
    HealthRecordManager recordRepository;
    @Bean
    PortraitLoader portraitLoader;

    @App
    MApplication app;

    @ViewById(R.id.hr_info_scr)
    ScrollView scrollView;

    /**
     * Built once in setupViews and reused on every press of save, so showSaveDialog depends on
     * setupViews having already run.
     */
    private AlertDialog confirmDialog;

    @Touch(R.id.hr_info_height)
    boolean onHeightTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The 150 ms delay defers the scroll and focus change until after this touch event has
            // been processed.
            scrollView.postDelayed(new ScrollFocusRunnable(this, v), 150);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }

    /**
     * Computes the BMI from a height in cm and a weight in kg; empty if either is not positive.
     */
    private String calcBmi(String heightStr, String weightStr) {
        String result = "";
        // Both strings are parsed before the sign checks, and a zero or negative value in either
        // one yields the empty string.
        double weight = Double.parseDouble(weightStr);
        double height = Double.parseDouble(heightStr);
        if (weight <= 0) {
            result = "";
        } else if (height <= 0) {
            result = "";
        } else {
            // Height is converted from cm to metres before squaring. Height 100 and weight 16 give
            // 16 / 1.0² = 16, formatted as "16". Height 110 and weight 19 give 19 / 1.21 ≈
            // 15.7025, formatted as "15.7".
            double bmi = weight / Math.pow((height * 0.01), 2);
            DecimalFormat df = new DecimalFormat("#.##");
            result = df.format(bmi);
        }
        return result;

    }

    /**
     * The ranges are strict, so the values 18, 20, 22 and 25 themselves, and anything at or below
     * 18, show no message.
     */
    void showBmiHint(double bmi) {
        if (bmi > 18 && bmi < 20) {
            MessageUtils.showCroutonNoClear(this, "超重", Style.ALERT);
        } else if (bmi > 20 && bmi < 22) {
            MessageUtils.showCroutonNoClear(this, "轻度肥胖", Style.ALERT);
        } else if (bmi > 22 && bmi < 25) {
            MessageUtils.showCroutonNoClear(this, "中度肥胖", Style.ALERT);
        } else if (bmi > 25) {
            MessageUtils.showCroutonNoClear(this, "重度肥胖", Style.ALERT);
        }
    }

    @Touch(R.id.hr_info_weight)
    boolean onWeightTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollView.postDelayed(new ScrollFocusRunnable(this, v), 150);
        }
        return false;
    }

    /**
     * The height and weight watchers each receive all three fields so that an edit to either can
     * recompute BMI. The BMI watcher receives only the activity.
     */
    private void bindWatchers(EditText height, EditText weight, EditText bMI) {
        height.addTextChangedListener(new HeightTextWatcher(this, height, weight, bMI));
        weight.addTextChangedListener(new WeightTextWatcher(this, height, weight, bMI));
        bMI.addTextChangedListener(new BmiTextWatcher(this));

    }

    /**
     * Empty or non-numeric input clears the BMI field and returns early. The blank messages are
     * never shown because the exception is caught right here.
     */
    final void updateBmi(EditText height, EditText weight, EditText bmi) {
        String w = weight.getText().toString();
        String h = height.getText().toString();
        try {
            ValidationUtils.requireNotEmpty(h, "");
            ValidationUtils.requireNotEmpty(w, "");
            ValidationUtils.checkNumeric(h, "");
            ValidationUtils.checkNumeric(w, "");
        } catch (SystemException e) {
            bmi.setText("");
            return;
        }
        // A weight that fails the pattern is reformatted with "#.#" and written back, which
        // notifies the weight field's text watchers, and no BMI is computed on this pass. For
        // example, "16.25" fails the pattern and is written back as "16.2".
        Pattern p = Pattern.compile("([0-9]+[.][0-9]{1})||([0-9]*)");
        Matcher m = p.matcher(w);
        if (!m.matches()) {
            DecimalFormat df = new DecimalFormat("#.#");
            weight.setText(df.format(Double.parseDouble(w)));
        } else {
            bmi.setText(calcBmi(h, w));
        }
    }

    /**
     * Rejects out-of-range height, weight and BMI values of a {@link HealthRecordInfo}.
     */
    private void validate(HealthRecordInfo record) throws SystemException {
        // Checks stop at the first failure, so only one message reaches the caller.
        // String.valueOf(16.25) is "16.25", five characters, and passes. 123.45 gives six
        // characters and is rejected.
        if (record.getHeight() > 200.0) {
            throw new SystemException("身高不能超过200cm！");
        } else if (record.getBodyWeight() > 50.0) {
            throw new SystemException("体重不能超过50kg！");
        } else if (String.valueOf(record.getBmi()).length() > 5 || Double.MAX_VALUE == record.getBmi()) {
            throw new SystemException("BMI值过大！");
        }
    }

    final void submit() {
        double scaledWeight;
        HealthRecordInfo healthRecordInfo = new HealthRecordInfo();
        // The record is tied to the current user's hanumbers value.
        healthRecordInfo.setHaNumbers(app.getCurrentUser().getHanumbers());
        try {
            healthRecordInfo.setRecordTime(ValidationUtils.requireNotEmpty(timeInput.getText().toString(), "时间不能为空"));
            healthRecordInfo.setHeight(ValidationUtils.parseNumber(heightInput.getText().toString(), "身高不能为空并必须是数字"));
            healthRecordInfo.setBodyWeight(ValidationUtils.parseNumber(weightInput.getText().toString(), "体重不能为空并必须是数字"));
            // new BigDecimal(double) keeps the exact binary value, and setScale(1,
            // ROUND_HALF_DOWN) then rounds it to one decimal. For example, 16.26 becomes 16.3.
            scaledWeight = new BigDecimal(healthRecordInfo.getBodyWeight()).setScale(1, BigDecimal.ROUND_HALF_DOWN)
                    .doubleValue();
            healthRecordInfo.setBodyWeight(scaledWeight);
            healthRecordInfo.setBmi(ValidationUtils.parseNumber(bmiInput.getText().toString(), "BMI不能为空并必须是数字"));
            // validate sees the rounded weight, so the 50 kg limit applies after rounding.
            validate(healthRecordInfo);
        } catch (SystemException e) {
            ErrorReporter.showError(this, e);
            return;
        }
        // Saving is reached only if every parse and check succeeded. SaveHealthRecordCallback
        // reports the outcome.
        recordRepository.saveHealthRecordInfoWithDialog(healthRecordInfo, new SaveHealthRecordCallback(this));
    }

    @AfterViews
    void setupViews() {
        setTitleText("录入幼儿生长发育档案");
        childName.setText(app.getCurrentUser().getChildname());
        portraitLoader.loadPortrait(app.getCurrentUser(), portrait);
        recordRepository.bindDatePicker(timeInput);
        // The date field is filled with today's date in YYYY-MM-DD form after bindDatePicker has
        // attached the picker.
        timeInput.setText(new JDateTime().toString("YYYY-MM-DD"));

        // Watchers are attached only here, after view binding, because bindWatchers dereferences
        // all three fields.
        bindWatchers(heightInput, weightInput, bmiInput);

        confirmDialog = MessageUtils.createSaveConfirmDialog(this, new ConfirmDialogCallback(this));
    }

    @OptionsItem(R.id.hr_menu_save)
    void showSaveDialog() {
        confirmDialog.show();
    }

    @OptionsItem(R.id.hr_menu_view)
    void openViewActivity() {
        HealthRecordInfoViewActivity_.create(this).start();
    }
}
