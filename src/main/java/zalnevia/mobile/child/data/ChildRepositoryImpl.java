/*
 * Creates ChildDataService instances bound to an Android context; the static factory is the only
 * way in, since the constructor is private.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import zalnevia.mobile.child.ui.MApplication_;

public final class ChildRepositoryImpl extends ChildDataService {

    private Context rootContext;

    private ChildRepositoryImpl(Context context) {
        rootContext = context;
        bindDependencies();
    }

    public static ChildRepositoryImpl create(Context context) {
        return new ChildRepositoryImpl(context);
    }

    /**
     * Assigns the four inherited fields from the stored context and the application singleton,
     * then calls init() last so it runs with all of them set.
     */
    private void bindDependencies() {
        prefs = new AppPreferences(rootContext);
        app = MApplication_.getInstance();
        restClient = new ChildRestApiImpl(rootContext);
        context = rootContext;
        init();
    }

}
