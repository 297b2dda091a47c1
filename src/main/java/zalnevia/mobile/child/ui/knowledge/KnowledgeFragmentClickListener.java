/*
 * On any click of its view, calls KnowledgeFragment.loadHotKnowledge; which view was clicked is
 * not checked.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.view.View;

class KnowledgeFragmentClickListener implements View.OnClickListener {

	KnowledgeFragmentClickListener(KnowledgeFragment knowledgeFragment) {
		
		this.fragment = knowledgeFragment;
		
	}

	final KnowledgeFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.loadHotKnowledge();		
	}
}
