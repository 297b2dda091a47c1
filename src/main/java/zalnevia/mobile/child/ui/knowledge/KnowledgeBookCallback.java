/*
 * Receives the result of a knowledge category load for KnowledgeBookActivity and updates that
 * activity's views. The CommonCall entry points cast the result to KnowledgeCategory and send
 * success to showItems, which fills the list, and errors to showError. Both paths first turn off
 * the activity's indeterminate progress indicator.
 */
package zalnevia.mobile.child.ui.knowledge;

import zalnevia.mobile.child.adapter.KnowledgeCategoryAdapter;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.util.ErrorReporter;

class KnowledgeBookCallback implements CommonCall {
	final KnowledgeBookActivity activity;

	KnowledgeBookCallback(KnowledgeBookActivity knowledgeBookActivity) {
		this.activity = knowledgeBookActivity;
	}

	public void showItems(KnowledgeCategory category) {
		activity.setSupportProgressBarIndeterminateVisibility(false);
		ErrorReporter.logInfo(KnowledgeBookActivity.TAG, "%s 得到的子项为: %s ", activity.book.getText(), category.getItems());
		// A new adapter is built on every success and replaces whatever the list showed before.
		activity.listView.setAdapter(new KnowledgeCategoryAdapter(activity.getApplicationContext(), category.getItems()));
	}

	public void showError(KnowledgeCategory category) {
		activity.setSupportProgressBarIndeterminateVisibility(false);
		ErrorReporter.showError(activity, category.getException());
	}

	@Override
	public void onError(Object result) {
		showError((KnowledgeCategory) result);
	}

	@Override
	public void onSuccess(Object result) {
		showItems((KnowledgeCategory) result);
	}
}
