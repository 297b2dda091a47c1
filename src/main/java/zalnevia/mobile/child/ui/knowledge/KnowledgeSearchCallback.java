/*
 * Applies a finished search to KnowledgeSearchActivity: onSuccess and onError cast the result to
 * SearchBean and route it to showResults or showError. An empty hit list shows an info message and
 * empties the current adapter, while a non-empty list replaces the adapter. Errors show the
 * exception message in the same kl_search_info area and are logged.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.util.Log;

import de.keyboardsurfer.android.widget.crouton.Style;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.SearchAdapter;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ValidationUtils;

class KnowledgeSearchCallback implements CommonCall {

	KnowledgeSearchCallback(KnowledgeSearchActivity knowledgeSearchActivity) {
		this.activity = knowledgeSearchActivity;
	}

	final KnowledgeSearchActivity activity;

	public void showResults(SearchBean sb) {
		if (ValidationUtils.isListEmpty(sb.getItems())) {
			MessageUtils.showCroutonInViewId(activity, "没有搜索到内容", Style.INFO,
					R.id.kl_search_info);
			Log.e(KnowledgeSearchActivity.TAG, sb.getKeyword() + ">没有搜索到内容");
			
			//清空结果集
			if(activity.resultList.getAdapter() !=null){
				((SearchAdapter) (activity.resultList.getAdapter()))
				.getItems().clear();
				((SearchAdapter) (activity.resultList.getAdapter())).notifyDataSetChanged();
			}
		} else {
			Log.i(KnowledgeSearchActivity.TAG, sb.getKeyword() + ">搜索得到数据：" + sb.getItems());
			activity.resultList.setAdapter(new SearchAdapter(activity
					.getApplicationContext(), sb.getItems()));
		}

	}

	public void showError(SearchBean sb) {
		MessageUtils.showCroutonInViewId(activity, sb.getException()
				.getMessage(), Style.ALERT, R.id.kl_search_info);
		Log.e(KnowledgeSearchActivity.TAG, "", sb.getException());
	}

	@Override
	public void onError(Object result) {
		showError((SearchBean) result);
	}

	@Override
	public void onSuccess(Object result) {
		showResults((SearchBean) result);
	}
}
