/*
 * Creates a KnowledgeService for the given context at construction, which builds its REST client
 * and runs its setup, and keeps it typed as a SearchPresenter.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

public class KnowledgeHelper {

    @SuppressWarnings("unused")
    private static final String TAG = KnowledgeHelper.class.getSimpleName();
    private Context context;
    private SearchPresenter knowledgeService;

    public KnowledgeHelper(Context context) {
        this.context = context;
        knowledgeService = KnowledgeService.create(context);
    }
}
