/*
 * Wraps text submitted in KnowledgeInfoActivity in a new SearchBean for
 * knowledgeService.openSearch. The first argument is null here, where the fragment listener passes
 * its search button.
 */
package zalnevia.mobile.child.ui.knowledge;

import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.view.TextActionListener;

class KnowledgeInfoSearchListener implements TextActionListener {
	final KnowledgeInfoActivity activity;

	KnowledgeInfoSearchListener(KnowledgeInfoActivity knowledgeInfoActivity) {
		this.activity = knowledgeInfoActivity;
	}
	@Override
	public void onTextSubmitted(String text) {
		SearchBean sb = new SearchBean(text);
		activity.knowledgeService.openSearch(null,sb);
		
	}

}
