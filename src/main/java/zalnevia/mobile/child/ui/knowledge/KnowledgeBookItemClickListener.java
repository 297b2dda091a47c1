/*
 * Forwards list item clicks to KnowledgeBookActivity_.onCategoryItemClick, passing only the
 * clicked position; the view and row id are ignored.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.view.View;
import android.widget.AdapterView;

class KnowledgeBookItemClickListener implements AdapterView.OnItemClickListener {

	KnowledgeBookItemClickListener(KnowledgeBookActivity_ knowledgeBookActivity_) {
		this.activity = knowledgeBookActivity_;
	}

	final KnowledgeBookActivity_ activity;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.onCategoryItemClick(position);
	}
}
