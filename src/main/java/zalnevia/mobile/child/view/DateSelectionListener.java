/*
 * Receives the date confirmed in StepDatePickerDialog, or the error raised when its fields form no
 * valid date.
 */
package zalnevia.mobile.child.view;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.SystemException;

public interface DateSelectionListener {

	void onDateSelected(JDateTime date);

	void onError(SystemException e);
}
