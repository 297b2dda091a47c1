/*
 * Subclass that wires KnowledgeBookActivity. onCreate registers it for view-change callbacks,
 * creates the search presenter, reads the book extra and requests the window feature, and only
 * then sets the layout. Every setContentView variant notifies listeners, so onViewChanged runs
 * after each one. That callback looks up the three views, attaches the item-click listener and
 * runs initViews. setIntent reloads extras, so a newer intent can replace the book.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.KnowledgeService;
import zalnevia.mobile.child.model.Book;

public final class KnowledgeBookActivity_
    extends KnowledgeBookActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so the listener registered in
        // init_ lands on this activity's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set last, so views are bound and initViews runs only after the book extra
        // has been read.
        setContentView(R.layout.knowledge_book);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bookService = KnowledgeService.create(this);
        loadExtras(getIntent().getExtras());
        initWindow();
    }

    private void loadExtras(Bundle extras) {
        // If there are no extras or no "book" key, book is left unchanged, so on a first launch it
        // stays null.
        if (extras!= null) {
            if (extras.containsKey("book")) {
                book = ((Book) extras.getSerializable("book"));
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
        listView = ((ListView) hasViews.findViewById(R.id.kl_book_list));
        textView = ((TextView) hasViews.findViewById(R.id.kl_book_text));
        imageView = ((ImageView) hasViews.findViewById(R.id.kl_book_img));
        // The click listener is attached only when the list view exists in the layout.
        if (listView!= null) {
            listView.setOnItemClickListener(new KnowledgeBookItemClickListener(this));
        }
        initViews();
    }

    public static KnowledgeBookIntentBuilder intentBuilder_(Context context) {
        return new KnowledgeBookIntentBuilder(context);
    }

}
