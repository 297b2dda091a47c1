/*
 * Shows an evaluation report on HealthRecordEstimatesActivity. On success it clears the earlier
 * content and fills in the report text, the title month and the abilities. It then asks
 * healthService to load the BMI chart through a HealthRecordEstimatesDiagramCallback. On error it
 * reports the exception, first setting the title from the request only if no month is shown yet.
 */
package zalnevia.mobile.child.ui.healthrecord;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.StringUtils;

class HealthRecordEstimatesCallback
implements CommonCall {

	final HealthRecordEstimatesActivity activity;

	HealthRecordEstimatesCallback(HealthRecordEstimatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		showEstimate((ChHaBcEstimate) data);
	}

	@Override
	public void onError(Object data) {
		showEstimateError((ChHaBcEstimate) data);
	}

	public void showEstimate(ChHaBcEstimate data) {
		ErrorReporter.logInfo(HealthRecordEstimatesActivity.logTag, "得到评估报告的数据：%s", data);
		// Everything is cleared before filling, so abilities, texts or a chart from the previous
		// month never mix with the new report, even when the new one has fewer abilities.
		activity.abilityListView.removeAllViews();
		activity.abilityTextListView.removeAllViews();
		activity.bmiView.setText("");
		activity.healthView.setText("");
		activity.bmiDiagramView.setImageBitmap(null);
		activity.bmiDiagramView.setTag(null);
		activity.healthView.setText(data.getContent());
		activity.bmiView.setText(data.getBmiDesc());
        // The title shows year, then 年, then month, then 月. The tag keeps the month as YYYY-MM,
        // which the date listener reads back through getMonthFromTag.
        JDateTime dateTime = new JDateTime(data.getStartDate(), "YYYY-MM-DD");
        activity.titleTimeView.setText(dateTime.getYear() + "年"+dateTime.getMonth()+"月");
        activity.titleTimeView.setTag(dateTime.toString("YYYY-MM"));
		// Abilities are added one by one in list order; an empty list leaves both ability
		// containers empty.
		for (int i=0; i<data.getAbilityList().size(); i++) {
			activity.addAbility(data.getAbilityList().get(i));
		}
		// The chart is requested only after the text is in place, and it arrives later through the
		// diagram callback, which sets the bitmap and tag cleared above.
		activity.healthService.loadEstimateChart(data, new HealthRecordEstimatesDiagramCallback(this));
	}

	public void showEstimateError(ChHaBcEstimate data) {
        // An empty tag means no report has been shown yet. Only then does the failed request's
        // month become the title, so an earlier successful month stays visible.
        if (StringUtils.isEmpty((String) activity.titleTimeView.getTag())) {
        	JDateTime dateTime = new JDateTime(data.getStartDate(), "YYYY-MM");
            activity.titleTimeView.setText(dateTime.getYear() + "年"+dateTime.getMonth()+"月");
            activity.titleTimeView.setTag(dateTime.toString("YYYY-MM"));
		}
		ErrorReporter.showError(activity, data.getException());
	}

}
