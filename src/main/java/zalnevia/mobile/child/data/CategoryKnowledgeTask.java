/*
 * Background task that runs KnowledgeService's inherited second-menu fetch for one category off
 * the caller's thread, handing any throwable to the thread's default uncaught-exception handler
 * instead of losing it inside the executor.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.KnowledgeCategory;

class CategoryKnowledgeTask extends BackgroundExecutor.Task {

    final KnowledgeService owner;
    final KnowledgeCategory data;
    final CommonCall callback;

    CategoryKnowledgeTask(KnowledgeService owner, String id, int delay, String method, KnowledgeCategory data, CommonCall callback) {
        super(id, delay, method);
        this.owner = owner;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            // Goes through the static bridge because this class cannot call the superclass method
            // on owner directly.
            KnowledgeService.callSuperFetchSecondMenu(owner, data, callback);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
