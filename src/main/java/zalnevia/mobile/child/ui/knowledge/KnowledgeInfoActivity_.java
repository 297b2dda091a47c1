/*
 * Subclass that wires KnowledgeInfoActivity. onCreate registers for view changes, creates the
 * search presenter, reads the searchData extra and requests the window feature, all before the
 * layout is set. Each setContentView variant triggers onViewChanged, which binds the top layout
 * and web view and then calls loadContent. setIntent reloads extras, so a later intent can update
 * the search bean.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.KnowledgeService;
import zalnevia.mobile.child.model.SearchBean;

public final class KnowledgeInfoActivity_
    extends KnowledgeInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in around init_ makes the listener registration attach to this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set last, so loadContent sees the search bean that was already read from
        // extras.
        setContentView(R.layout.knowledge_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        knowledgeService = KnowledgeService.create(this);
        loadExtras(getIntent().getExtras());
        initWindow();
    }

    private void loadExtras(Bundle extras) {
        if (extras!= null) {
            // The key is "searchData", not the field name. A sender must use that key, or
            // searchBean stays null when loadContent reads it.
            if (extras.containsKey("searchData")) {
                searchBean = ((SearchBean) extras.getSerializable("searchData"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras(newIntent.getExtras());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topLayout = ((LinearLayout) hasViews.findViewById(R.id.kl_info_top_layout));
        webView = ((WebView) hasViews.findViewById(R.id.kl_webview));
        // Every setContentView call ends here, so setting the content again runs loadContent
        // again.
        loadContent();
    }

    public static KnowledgeInfoIntentBuilder intentBuilder_(Context context) {
        return new KnowledgeInfoIntentBuilder(context);
    }

}
