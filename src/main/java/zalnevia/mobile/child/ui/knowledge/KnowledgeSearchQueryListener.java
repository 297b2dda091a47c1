/*
 * Wraps each submitted query in a fresh SearchBean and runs the activity's search, which does the
 * empty-keyword check and starts the task.
 */
package zalnevia.mobile.child.ui.knowledge;

import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.view.TextActionListener;

class KnowledgeSearchQueryListener implements TextActionListener {
	final KnowledgeSearchActivity activity;

	KnowledgeSearchQueryListener(KnowledgeSearchActivity knowledgeSearchActivity) {
		this.activity = knowledgeSearchActivity;
	}
		
	@Override
	public void onTextSubmitted(String query) {
		SearchBean sb = new SearchBean(query);
		activity.search(sb);

	}

}
