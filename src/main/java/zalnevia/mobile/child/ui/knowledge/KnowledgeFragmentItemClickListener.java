/*
 * Forwards item clicks from a list to KnowledgeFragment.onBookItemClick with the clicked position;
 * the row id and clicked view are not used.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.view.View;
import android.widget.AdapterView;

class KnowledgeFragmentItemClickListener implements AdapterView.OnItemClickListener {

	KnowledgeFragmentItemClickListener(KnowledgeFragment knowledgeFragment) {
		
		this.fragment = knowledgeFragment;
		
	}

	final KnowledgeFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		fragment.onBookItemClick(position);
	}
}
