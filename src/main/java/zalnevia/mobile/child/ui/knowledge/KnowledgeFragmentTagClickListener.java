/*
 * Starts a search from a tapped tag, using the clicked view's displayed text as the keyword.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.view.View;
import android.widget.TextView;

import zalnevia.mobile.child.model.SearchBean;

/**
 * 标签的点击监听器。用于启动知识搜索。
 * 
 */
class KnowledgeFragmentTagClickListener implements View.OnClickListener {

	KnowledgeFragmentTagClickListener(KnowledgeFragment knowledgeFragment) {
		this.fragment = knowledgeFragment;
	}

	final KnowledgeFragment fragment;

	@Override
	public void onClick(View v) {
		// The cast requires the listener to be attached only to TextViews; any other view type
		// throws ClassCastException on click.
		SearchBean sb = new SearchBean(((TextView) v).getText().toString());
		fragment.bookService.openSearch(fragment.searchButton, sb);
	}
}
