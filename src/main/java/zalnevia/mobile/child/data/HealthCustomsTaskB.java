package zalnevia.mobile.child.data;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;

class HealthCustomsTaskB extends BackgroundExecutor.Task {
	final MainThreadHealthRecordManager owner;
	final CommonCall call;
	final HealthRecordCustoms customs;
	HealthCustomsTaskB(MainThreadHealthRecordManager owner, String id, int delayMillis, String tag, HealthRecordCustoms customs, CommonCall call){
		super(id, delayMillis, tag);
		this.owner = owner;
		this.customs = customs;
		this.call = call;
	}
	@Override
	public void execute() {
		try {
			MainThreadHealthRecordManager.queryHealthRecordCustoms(owner, customs, call);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
