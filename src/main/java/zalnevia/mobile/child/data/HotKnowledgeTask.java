/*
 * Background task that runs KnowledgeService's inherited hot-knowledge fetch off the caller's
 * thread, forwarding any throwable to the default uncaught-exception handler.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;

class HotKnowledgeTask extends BackgroundExecutor.Task {

    final KnowledgeService owner;
    final CommonCall callback;

    HotKnowledgeTask(KnowledgeService owner, String id, int delay, String method, CommonCall callback) {
        super(id, delay, method);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            // The static bridge reaches the superclass implementation, which KnowledgeService's
            // own override would otherwise shadow.
            KnowledgeService.callSuperFetchHotKnowledge(owner, callback);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
