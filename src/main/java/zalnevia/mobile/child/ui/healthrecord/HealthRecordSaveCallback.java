/*
 * Receives the outcome of saving the health history entries gathered by
 * HealthRecordSaveClickListener, and reaches the owning fragment through that listener's fragment
 * field. On success it shows a crouton, refills the three history views from the returned list and
 * shows a reminder dialog. On error it reports the exception carried in the returned info object.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.AlertDialog;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;

class HealthRecordSaveCallback implements CommonCall {

	/**
	 * Gives access to the fragment whose dialog and history views are updated.
	 */
	final HealthRecordSaveClickListener listener;

	HealthRecordSaveCallback(HealthRecordSaveClickListener clickListener) {
		this.listener = clickListener;
	}

	public void handleSaveSuccess(HealthRecordInfo info) {
		// The history dialog is closed only on success; the error path leaves it open for a fix.
		listener.fragment.historyDialog.dismiss();
		MessageUtils.showCroutonById(this.listener.fragment.getActivity(), R.string.save_success);
		// Each of the three views is refilled from the same history list returned by the save.
		this.listener.fragment.fillHistory(info.getHistorys(), this.listener.fragment.anamnesisView);
		this.listener.fragment.fillHistory(info.getHistorys(), this.listener.fragment.fhxView);
		this.listener.fragment.fillHistory(info.getHistorys(), this.listener.fragment.allergicView);
		new AlertDialog.Builder(this.listener.fragment.getActivity())
				.setMessage("请每月及时更新生长发育档案及生活习惯数据以确保最新评估报告数据准确性！")
				.setNegativeButton("知道了", new DismissDialogListener(this))
				.show();
	}

	public void handleSaveError(HealthRecordInfo info) {
		ErrorReporter.showError(this.listener.fragment.getActivity(),
				info.getException());
	}

	@Override
	public void onError(Object info) {
		// The cast requires the caller to pass a HealthRecordInfo; any other type fails with
		// ClassCastException.
		handleSaveError((HealthRecordInfo) info);
	}

	@Override
	public void onSuccess(Object info) {
		handleSaveSuccess((HealthRecordInfo) info);
	}
}
