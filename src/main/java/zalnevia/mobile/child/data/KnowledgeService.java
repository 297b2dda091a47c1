/*
 * SearchPresenter variant that binds a RestKnowledgeClient and its context at construction, moves
 * the hot-knowledge and second-menu fetches onto AndroidAnnotations' BackgroundExecutor, and posts
 * results through notifyResult to the main looper. The background tasks reach the inherited fetch
 * implementations through static bridges, since code outside this class cannot invoke a superclass
 * method on it.
 */
package zalnevia.mobile.child.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.BaseBean;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.KnowledgeCategory;

public final class KnowledgeService extends SearchPresenter {

    /**
     * Initialised with the field declarations, before the constructor body, so it already exists
     * when init runs.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context rootContext;

    private KnowledgeService(Context context) {
        this.rootContext = context;
        bindDependencies();
    }

    public static KnowledgeService create(Context context) {
        return new KnowledgeService(context);
    }

    // 供后台任务调用父类实现
    static void callSuperFetchHotKnowledge(KnowledgeService service, CommonCall callback) {
        service.superFetchHotKnowledge(callback);
    }

    static void callSuperFetchSecondMenu(KnowledgeService service, KnowledgeCategory data, CommonCall callback) {
        service.superFetchSecondMenu(data, callback);
    }

    private void bindDependencies() {
        // restService and context must be set before init, which depends on them.
        restService = new RestKnowledgeClient(rootContext);
        this.context = rootContext;
        init();
    }

    @Override
    public <T> void notifyResult(BaseBean result, CommonCall<T> callback) {
        // Callbacks run on the main thread no matter which thread calls this.
        mainHandler.post(new ResultDispatchTask(this, result, callback));
    }

    @Override
    public void fetchHotKnowledge(final CommonCall<KnowledgeCategory> callback) {
        // The id getHotKnowledge lets BackgroundExecutor.cancelAll target this task; the
        // second-menu task is given an empty id.
        HotKnowledgeTask task = new HotKnowledgeTask(this, "getHotKnowledge", 0, "", callback);
        BackgroundExecutor.execute(task);
    }

    @Override
    public void fetchSecondMenu(final KnowledgeCategory data, final CommonCall<KnowledgeCategory> callback) {
        CategoryKnowledgeTask task = new CategoryKnowledgeTask(this, "", 0, "", data, callback);
        BackgroundExecutor.execute(task);
    }

    private void superFetchHotKnowledge(CommonCall callback) {
        super.fetchHotKnowledge(callback);
    }

    private void superFetchSecondMenu(KnowledgeCategory data, CommonCall callback) {
        super.fetchSecondMenu(data, callback);
    }
}
