/*
 * Does the wiring that KnowledgeSearchActivity declares through annotations. onCreate makes its
 * own notifier current while init fetches the input method service, creates the presenter, reads
 * the searchBean extra and requests the progress window feature. It then restores the previous
 * notifier. Each setContentView override fires onViewChanged, which looks up the list and top
 * layout, attaches the item click listener and calls initViews.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.KnowledgeService;
import zalnevia.mobile.child.model.SearchBean;

public final class KnowledgeSearchActivity_ extends KnowledgeSearchActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static KnowledgeSearchIntentBuilder intentBuilder(Context context) {
		return new KnowledgeSearchIntentBuilder(context);
	}

	private void init(Bundle bundle) {
		// Registration goes to whichever notifier is current, which is why onCreate swaps in this
		// instance's notifier before calling init.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		knowledgeService = KnowledgeService.create(this);
		readExtras();
		initWindow();
	}

	private void readExtras() {
		Bundle extras_ = getIntent().getExtras();
		// With no extras or no "searchBean" key, the field keeps whatever value it had.
		if (extras_ != null) {
			if (extras_.containsKey("searchBean")) {
				this.searchBean = ((SearchBean) extras_
						.getSerializable("searchBean"));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.knowledge_search);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		resultList = ((ListView) hasViews
				.findViewById(R.id.kl_search_list));
		topLayout = ((LinearLayout) hasViews.findViewById(R.id.kl_search_top_layout));
		if (resultList != null) {
			resultList.setOnItemClickListener(new KnowledgeSearchItemClickListener(this));
		}
		// initViews runs only after both views are looked up, and it starts the first search.
		initViews();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads extras so a replacement intent can change searchBean; the search itself is not
		// run again.
		readExtras();
	}
}
