/*
 * Handles the "more" broadcast for AbilityActivity. If lastRecordTime is set, it shows a loading
 * dialog and loads the next stage from that time; if it is null, it shows a notice that there is
 * nothing more to load.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zalnevia.mobile.child.util.MessageUtils;

class AbilityMoreReceiver extends BroadcastReceiver{

	final AbilityActivity activity;
	
	AbilityMoreReceiver(AbilityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("more".equals(intent.getAction())){
			if(activity.lastRecordTime == null){
				MessageUtils.showInfoCroutonNoClear(activity, "无更多内容");
				return;
			}
			
				activity.loadingDialog = MessageUtils.createProgressDialog(activity, "正在加载...");
				activity.loadingDialog.show();
				activity.loadStage(activity.lastRecordTime);
		}
		
	}

}
