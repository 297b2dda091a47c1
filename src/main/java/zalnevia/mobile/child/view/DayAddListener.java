/*
 * Click handler for the day plus button, bound in StepDatePickerDialog's populateFields; it keeps
 * the dialog and its three field views and forwards each click to increaseDay, which can carry
 * into the next month and year.
 */
package zalnevia.mobile.child.view;

import android.view.View;
import android.widget.EditText;

class DayAddListener implements View.OnClickListener {

	final StepDatePickerDialog picker;
	
	final EditText yearEdit;

	final EditText monthEdit;

	final EditText dayEdit;

	DayAddListener(StepDatePickerDialog picker, EditText yearEdit, EditText monthEdit, EditText dayEdit) {
		this.picker = picker;
		this.yearEdit = yearEdit;
		this.monthEdit = monthEdit;
		this.dayEdit = dayEdit;
	}

	@Override
	public void onClick(View v) {
		picker.increaseDay(yearEdit, monthEdit, dayEdit);
	}
	
}
