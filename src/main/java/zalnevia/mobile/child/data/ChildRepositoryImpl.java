package zalnevia.mobile.child.data;

import android.content.Context;

import zalnevia.mobile.child.ui.MApplication_;

public final class ChildRepositoryImpl extends ChildDataService {

    private Context context2;

    private ChildRepositoryImpl(Context context) {
        context2 = context;
        init2();
    }

    public static ChildRepositoryImpl create(Context context) {
        ChildRepositoryImpl instance = new ChildRepositoryImpl(context);

        return instance;
    }

    private void init2() {
        prefs = new AppPreferences(context2);
        app = MApplication_.getInstance();
        restClient = new ChildRestApiImpl(context2);
        context = context2;
        init();
    }

}
