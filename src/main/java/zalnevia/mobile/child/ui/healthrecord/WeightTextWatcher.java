package zalnevia.mobile.child.ui.healthrecord;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Recomputes the BMI field whenever the weight field changes.
 */
class WeightTextWatcher implements TextWatcher {
    final HealthRecordInfoActivity activity;
    final EditText height;
    final EditText weight;
    final EditText bmi;

    WeightTextWatcher(HealthRecordInfoActivity activity, EditText height, EditText weight, EditText bmi) {
        this.activity = activity;
        this.height = height;
        this.weight = weight;
        this.bmi = bmi;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        activity.updateBmi(height, weight, bmi);
    }
}
