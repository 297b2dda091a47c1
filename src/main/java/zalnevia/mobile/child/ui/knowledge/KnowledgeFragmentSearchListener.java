/*
 * Wraps submitted text in a new SearchBean and hands it, with the fragment's searchButton, to
 * bookService.openSearch; no emptiness check happens here.
 */
package zalnevia.mobile.child.ui.knowledge;

import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.view.TextActionListener;

class KnowledgeFragmentSearchListener implements TextActionListener {
	final KnowledgeFragment fragment;

	KnowledgeFragmentSearchListener(KnowledgeFragment knowledgeFragment_) {
		this.fragment = knowledgeFragment_;
	}
	@Override
	public void onTextSubmitted(String text) {
		SearchBean sb = new SearchBean(text);
		fragment.bookService.openSearch(fragment.searchButton,sb);
	}
}
