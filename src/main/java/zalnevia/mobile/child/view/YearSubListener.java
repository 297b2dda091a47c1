/*
 * Click handler for the year minus button, bound in StepDatePickerDialog's populateFields; it
 * keeps the dialog and its three field views and forwards each click to decreaseYear, which also
 * clamps the day for the new year.
 */
package zalnevia.mobile.child.view;

import android.view.View;
import android.widget.EditText;

class YearSubListener implements View.OnClickListener {

	final StepDatePickerDialog picker;
	
	final EditText yearEdit;

	final EditText monthEdit;

	final EditText dayEdit;

	YearSubListener(StepDatePickerDialog picker, EditText yearEdit, EditText monthEdit, EditText dayEdit) {
		this.picker = picker;
		this.yearEdit = yearEdit;
		this.monthEdit = monthEdit;
		this.dayEdit = dayEdit;
	}

	@Override
	public void onClick(View v) {
		picker.decreaseYear(yearEdit, monthEdit, dayEdit);
	}
	
}
