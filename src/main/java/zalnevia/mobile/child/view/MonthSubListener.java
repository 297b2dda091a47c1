/*
 * Click handler for the month minus button, bound in StepDatePickerDialog's populateFields; it
 * keeps the dialog and its three field views and forwards each click to decreaseMonth, which can
 * carry back a year and clamps the day.
 */
package zalnevia.mobile.child.view;

import android.view.View;
import android.widget.EditText;

class MonthSubListener implements View.OnClickListener {

	final StepDatePickerDialog picker;
	
	final EditText yearEdit;

	final EditText monthEdit;

	final EditText dayEdit;

	MonthSubListener(StepDatePickerDialog picker, EditText yearEdit, EditText monthEdit, EditText dayEdit) {
		this.picker = picker;
		this.yearEdit = yearEdit;
		this.monthEdit = monthEdit;
		this.dayEdit = dayEdit;
	}

	@Override
	public void onClick(View v) {
		picker.decreaseMonth(yearEdit, monthEdit, dayEdit);
	}
	
}
