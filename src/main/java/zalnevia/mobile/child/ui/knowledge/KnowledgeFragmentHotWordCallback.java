/*
 * Handles the result of loading hot words for KnowledgeFragment. On success it hides the retry
 * text and progress bar, adds one TextView per item to the fragment's hotLayout, and then shows
 * the layout. On failure it reports the error, hides the progress bar and shows the retry text.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.util.ErrorReporter;

class KnowledgeFragmentHotWordCallback implements CommonCall {

	KnowledgeFragmentHotWordCallback(KnowledgeFragment knowledgeFragment) {
		this.fragment = knowledgeFragment;
	}

	final KnowledgeFragment fragment;

	public void showHotWords(KnowledgeCategory category) {
		Log.i(KnowledgeFragment.TAG, "得到热词:" + category.getItems());
		fragment.retryText.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.GONE);

		// The view returned by bindCategoryView is the one added, not necessarily the freshly
		// created TextView. Nothing clears hotLayout beforehand, so children already in it stay.
		for (int i = 0; i < category.getItems().size(); i++) {
			TextView view = new TextView(fragment.getActivity());
			view = fragment.bindCategoryView(category.getItems().get(i), view);
			fragment.hotLayout.addView(view);
		}
		fragment.hotLayout.setVisibility(View.VISIBLE);
	}

	public void showHotWordsError(KnowledgeCategory category) {
		ErrorReporter.showError(fragment.getActivity(), category.getException());
		fragment.progressBar.setVisibility(View.GONE);
		fragment.retryText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(Object result) {
		showHotWordsError((KnowledgeCategory) result);
	}

	@Override
	public void onSuccess(Object result) {
		showHotWords((KnowledgeCategory) result);
	}
}
