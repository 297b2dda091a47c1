package zalnevia.mobile.child.ui.healthrecord;

import android.widget.EditText;

/**
 * Recomputes the BMI field whenever the weight field changes, as the height field's watcher does.
 */
class WeightTextWatcher extends HeightTextWatcher {

    WeightTextWatcher(HealthRecordInfoActivity activity, EditText height, EditText weight, EditText bmi) {
        super(activity, height, weight, bmi);
    }
}
