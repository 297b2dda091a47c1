/*
 * Handles the save button of the health record screen. It gathers entries from three text fields
 * into a new HealthRecordInfo, validates them, and passes valid data to the fragment's record
 * service along with a HealthRecordSaveCallback for the result. A failed check surfaces as a
 * SystemException, which is reported and ends the click without saving.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;
import android.widget.EditText;

import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.HealthRecordInfoHistory;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ValidationUtils;

class HealthRecordSaveClickListener implements View.OnClickListener {

	final HealthRecordFragment fragment;
	final EditText firstText;
	final EditText secondText;
	final EditText thirdText;

	HealthRecordSaveClickListener(HealthRecordFragment fragment,
			EditText firstText, EditText secondText, EditText thirdText) {
		this.fragment = fragment;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	@Override
	public void onClick(View view) {
		HealthRecordInfo info = new HealthRecordInfo();
		fragment.collectHistory(info, firstText);
		fragment.collectHistory(info, secondText);
		fragment.collectHistory(info, thirdText);
		try {
			// An empty history list stops the save here.
			ValidationUtils.requireNonEmptyList(info.getHistorys(), "请至少填写一条健康档案史！");
			for (HealthRecordInfoHistory history : info.getHistorys()) {
				// Each entry's result is limited to 20 characters, and the message names the item
				// that is too long.
				ValidationUtils.checkMaxLength(history.getResult(), 20,
						history.getInfoItemName() + "最多20个字");
			}
		} catch (SystemException e) {
			// Only the first failing check is reported, because its exception leaves the try block
			// at once.
			ErrorReporter.showError(fragment.getActivity()
					.getApplicationContext(), e);
			return;
		}

		this.fragment.recordService.saveHealthHistoryWithDialog(info,
				new HealthRecordSaveCallback(this));
	}
}
