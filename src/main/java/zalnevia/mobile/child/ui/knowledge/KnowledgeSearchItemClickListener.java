/*
 * Forwards result list taps to KnowledgeSearchActivity_.onResultClick with the position only;
 * KnowledgeSearchActivity_.onViewChanged attaches it to kl_search_list.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.view.View;
import android.widget.AdapterView;

class KnowledgeSearchItemClickListener implements AdapterView.OnItemClickListener {

	KnowledgeSearchItemClickListener(
			KnowledgeSearchActivity_ knowledgeSearchActivity_) {
		this.activity = knowledgeSearchActivity_;
	}

	final KnowledgeSearchActivity_ activity;	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onResultClick(position);
	}

}
