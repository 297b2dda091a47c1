/*
 * Drives knowledge search and menu loading for an activity. AndroidAnnotations injects the
 * activity context and the REST client, then init sets timeouts and a version header before
 * requests run. Background methods fill a KnowledgeCategory with either items or a
 * SystemException, and notifyResult moves back to the UI thread to call onSuccess or onError
 * depending on whether an exception was set. Searching itself is handed to task classes that
 * receive this presenter.
 */
package zalnevia.mobile.child.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;

import de.keyboardsurfer.android.widget.crouton.Style;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.BaseBean;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.knowledge.KnowledgeSearchActivity_;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ValidationUtils;
import zalnevia.mobile.child.view.ActionEditText;

@EBean
public class SearchPresenter extends BaseService {

	static final String TAG = SearchPresenter.class.getSimpleName();

	/**
	 * Used as an Activity, and as a SherlockActivity in loadSecondMenu, so the bean must be
	 * created from such an activity or those casts throw ClassCastException.
	 */
	@RootContext
	Context context;

	@RestService
	KnowledgeRestClient restService;

	/**
	 * Set by search just before its task starts, and replaced by every later search call.
	 */
	CommonCall<SearchBean> callback;

	/**
	 * Returns true only when no exception is set and the item list is non-empty; an exception is
	 * shown as is, while an empty list shows a fixed alert in the kl_search_info view and only
	 * logs tipNullMsg.
	 */
	boolean validate(SearchBean result, String tipNullMsg) {

		if (result.getException() != null) {
			ErrorReporter.showError((Activity) context, result.getException());

			return false;
		} else if (ValidationUtils.isListEmpty(result.getItems())) {

			MessageUtils.showCroutonInViewId((Activity) context, "内部错误！",
					Style.ALERT, R.id.kl_search_info);
			Log.e(TAG, tipNullMsg);
			return false;
		} else {
			return true;
		}
	}

	void applyResult(RestBaseResult<SearchBean> restBaseResult,
			SearchBean result) {

		// On success only the items are copied; on failure the server's error message becomes a
		// SystemException and the items are left as they were.
		if (restBaseResult.isSuccess()) {
			result.setItems(restBaseResult.getItems());
		} else {
			SystemException excep = new SystemException(
					restBaseResult.getErrorMessage());
			result.setException(excep);
		}
	}

	SearchBean firstItem(SearchBean result) {
		return result.getItems().size() > 0 ? result.getItems().get(0) : null;
	}

	// // ~ API EndPoints {{

	public SearchTask search(SearchBean result,
			CommonCall<SearchBean> notifiee) {
		this.callback = notifiee;
		SearchTask task = new SearchTask(this);
		task.execute(result);
		return task;
	}

	// // ~ API EndPoints }}

	@AfterInject
	void init() {
		// Runs once after injection, so the timeout and the android-version header apply to the
		// requests this client sends afterwards.
		configureRequestTimeout(restService.getRestTemplate());
		restService.putHeader("android-version", MApplication_
				.getInstance().getVersionName());
	}

	public void styleSearchView(ViewGroup queryPanel, ActionEditText queryView) {
		queryView.setBackgroundResource(R.drawable.kl_search_view_bg);
		queryView.setSingleLine(true);
		queryView.setTextColor(context.getResources().getColor(R.color.white));
		queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		queryView.setHint(context.getResources()
				.getString(R.string.search_hint));
		queryView.setHintTextColor(context.getResources().getColor(R.color.white));
		// getDimension already returns pixels, so the size is set with the pixel unit to avoid
		// scaling it a second time.
		queryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
				.getResources().getDimension(R.dimen.kl_search_text_size));
		queryPanel.addView(queryView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void loadHotKnowledge(CommonCall<KnowledgeCategory> callback) {
		fetchHotKnowledge(callback);
	}

	public void loadSecondMenu(KnowledgeCategory category,
			CommonCall<KnowledgeCategory> callback) {
		((SherlockActivity) context).setSupportProgressBarIndeterminateVisibility(true);
		fetchSecondMenu(category, callback);
	}

	public void startSearch(SearchBean search) {
		KnowledgeSearchTask task = new KnowledgeSearchTask(this);
		task.execute(search);
	}

	public boolean openSearch(EditText queryView, SearchBean result) {
		try {
			// An empty keyword makes requireNotEmpty throw; the error is shown and true is
			// returned without opening the search screen.
			ValidationUtils.requireNotEmpty(result.getKeyword(), context.getResources()
					.getString(R.string.search_null_hint));
		} catch (SystemException e) {
			ErrorReporter.showError((Activity) context, e);
			return true;
		}
		// With a valid keyword the search activity is started with the bean, the query box is
		// cleared if present, and the method returns false.
		KnowledgeSearchActivity_.intentBuilder(context).searchBean(result).start();
		if (queryView != null) {
			queryView.setText("");
		}

		return false;
	}

	// // ~ asynchronous executors {{
	@UiThread
	<T> void notifyResult(BaseBean result, CommonCall<T> callback) {
		// Runs on the UI thread; the presence of an exception alone decides between onSuccess and
		// onError, and the bean is cast unchecked to the callback's type.
		if (result.getException() == null) {
			callback.onSuccess((T) result);
		} else {
			callback.onError((T) result);
		}
	}

	/**
	 * The id lets callers cancel this fetch through the AndroidAnnotations background executor.
	 */
	@Background(id = "getHotKnowledge")
	void fetchHotKnowledge(CommonCall<KnowledgeCategory> callback) {
		KnowledgeCategory result = new KnowledgeCategory();
		RestBaseResult<KnowledgeCategory> restBaseResult = null;
		try {
			restBaseResult = restService.getHotKeywords();
		} catch (RestClientException e) {
			SystemException excep = new SystemException("网络异常!", e);
			result.setException(excep);
		}
		if (restBaseResult != null) {
			if (restBaseResult.isSuccess()) {
				// An empty hot-keyword list counts as an error here, while fetchSecondMenu accepts
				// empty items.
				if (ValidationUtils.isListEmpty(restBaseResult.getItems())) {
					SystemException excep = new SystemException("获取热词为空！");
					result.setException(excep);
				} else {
					result.setItems(restBaseResult.getItems());
				}
			} else {
				SystemException excep = new SystemException(
						restBaseResult.getErrorMessage());
				result.setException(excep);
			}
		}
		notifyResult(result, callback);
	}

	@Background
	void fetchSecondMenu(KnowledgeCategory category,
			CommonCall<KnowledgeCategory> callback) {
		Log.i(TAG, "需要获取的二级菜单：" + category);
		// The incoming category itself is filled and passed back, so the caller's object gains the
		// items or the exception.
		KnowledgeCategory result = category;
		RestBaseResult<KnowledgeCategory> restBaseResult = null;
		try {
			restBaseResult = restService
					.getCategoryByPcode(result.getCatCode());
		} catch (RestClientException e) {
			SystemException excep = new SystemException("网络异常!", e);
			result.setException(excep);
		}
		if (restBaseResult != null) {
			if (restBaseResult.isSuccess()) {
				result.setItems(restBaseResult.getItems());
			} else {
				SystemException excep = new SystemException(
						restBaseResult.getErrorMessage());
				result.setException(excep);
			}
		}
		notifyResult(result, callback);
	}

	// // ~ asynchronous executors }}

}
