package zalnevia.mobile.child.data;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;

class HealthInfoTaskB extends BackgroundExecutor.Task {
	final MainThreadHealthRecordManager owner;
	final CommonCall call;
	final HealthRecordInfo info;
	HealthInfoTaskB(MainThreadHealthRecordManager owner, String id, int delayMillis, String tag, HealthRecordInfo info, CommonCall call){
		super(id, delayMillis, tag);
		this.owner = owner;
		this.info = info;
		this.call = call;
	}
	@Override
	public void execute() {
		try {
			MainThreadHealthRecordManager.saveHealthRecordHistory(owner, info, call);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
