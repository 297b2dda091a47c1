/*
 * Positive-button handler for StepDatePickerDialog: it reads the picker's fields as a date and
 * gives it to the picker's listener, or gives the SystemException to onError instead.
 */
package zalnevia.mobile.child.view;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.SystemException;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final StepDatePickerDialog picker;

	ConfirmClickListener(StepDatePickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			picker.listener.onDateSelected(picker.getSelectedDate());
		} catch (SystemException e) {
			picker.listener.onError(e);
		}
	}
	
}
