/*
 * Completes the report display once its BMI chart is loaded. On success it puts the chart bitmap
 * into the activity's diagram view, and on failure it reports the estimate's exception.
 */
package zalnevia.mobile.child.ui.healthrecord;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.util.ErrorReporter;

class HealthRecordEstimatesDiagramCallback
implements CommonCall {

	final HealthRecordEstimatesCallback parent;

	HealthRecordEstimatesDiagramCallback(HealthRecordEstimatesCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object data) {
		showBmiDiagram((ChHaBcEstimate) data);
	}

	@Override
	public void onError(Object data) {
		showDiagramError((ChHaBcEstimate) data);
	}

	public void showBmiDiagram(ChHaBcEstimate data) {
		// Adjusting view bounds lets the image view resize to the bitmap's aspect ratio.
		parent.activity.bmiDiagramView.setAdjustViewBounds(true);
		parent.activity.bmiDiagramView.setImageBitmap(data.getBmiDiagram());
		// The view is tagged with the estimate that supplied the chart. showEstimate clears both
		// bitmap and tag before the next report loads.
		parent.activity.bmiDiagramView.setTag(data);
	}

	public void showDiagramError(ChHaBcEstimate data) {
		ErrorReporter.showError(parent.activity, data.getException());
	}

}
