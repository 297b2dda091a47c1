/*
 * Runnable that delivers one result to its callback, choosing onError when the result carries an
 * exception and onSuccess otherwise; KnowledgeService posts it to the main looper.
 */
package zalnevia.mobile.child.data;

import zalnevia.mobile.child.model.BaseBean;
import zalnevia.mobile.child.model.CommonCall;

class ResultDispatchTask implements Runnable {

    final BaseService dispatcher;
    final BaseBean data;
    final CommonCall callback;

    ResultDispatchTask(BaseService dispatcher, BaseBean data, CommonCall callback) {
        this.dispatcher = dispatcher;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (data.getException() == null) {
            callback.onSuccess(data);
        } else {
            callback.onError(data);
        }
    }
}
