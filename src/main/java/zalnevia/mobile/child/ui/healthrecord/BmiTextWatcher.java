/*
 * Text watcher that acts only in onTextChanged, so the hint follows each edit while it happens;
 * the other two callbacks are empty.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.text.Editable;
import android.text.TextWatcher;

import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ValidationUtils;

/**
 * Shows the BMI hint for each new numeric BMI value; an empty field shows nothing.
 */
class BmiTextWatcher implements TextWatcher {
    final HealthRecordInfoActivity activity;

    BmiTextWatcher(HealthRecordInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        try {
            // When parseNumber throws SystemException, showBmiHint is not called, so any hint
            // already on screen stays unchanged.
            activity.showBmiHint(ValidationUtils.parseNumber(text.toString(), ""));
        } catch (SystemException e) {
            return;
        }
    }
}
