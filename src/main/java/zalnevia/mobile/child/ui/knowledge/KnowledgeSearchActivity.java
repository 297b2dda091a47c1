/*
 * Searches knowledge for the SearchBean received as an extra and lists the hits. initViews places
 * a search field in the top layout, fills it with the incoming keyword and searches at once. Later
 * submissions from that field reach search through KnowledgeSearchQueryListener. search validates
 * the keyword, hides the keyboard and keeps the started task so onStop can cancel it, while
 * KnowledgeSearchCallback fills resultList. Tapping a result passes its SearchBean to the
 * presenter's startSearch.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.os.AsyncTask;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.Window;

import de.keyboardsurfer.android.widget.crouton.Style;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.SearchPresenter;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ValidationUtils;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.view.ActionEditText;

/**
 * 
 * 知识搜索,显示搜索结果.
 * 
 */
@EActivity(R.layout.knowledge_search)
public class KnowledgeSearchActivity extends BaseActivity {

	/**
	 * Log tag, also used by KnowledgeSearchCallback.
	 */
	static final String TAG = KnowledgeSearchActivity.class.getSimpleName();
	@Bean
	SearchPresenter knowledgeService;

	@Extra
	SearchBean searchBean;

	@ViewById(R.id.kl_search_list)
	ListView resultList;

	@ViewById(R.id.kl_search_top_layout)
	LinearLayout topLayout;

	@SystemService
	InputMethodManager inputMethodManager;
	/**
	 * Holds only the most recently started search task; a new search overwrites it, so onStop
	 * cancels just that one.
	 */
	private AsyncTask searchTask;

	@AfterInject
	void initWindow() {
		// requestWindowFeature must run before the content is set; KnowledgeSearchActivity_ calls
		// this from init, ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}

	@ItemClick(R.id.kl_search_list)
	void onResultClick(int position) {
		SearchBean result = (SearchBean) resultList.getAdapter()
				.getItem(position);
		Log.i(TAG, "通过知识ID:" + result.getId() + " 点击获得知识内容");
		knowledgeService.startSearch(result);
	}

	void search(SearchBean sb) {
		try {
			// An empty keyword throws SystemException carrying the search_null_hint text; that
			// message is shown in the kl_search_info area and no search starts.
			ValidationUtils.requireNotEmpty(sb.getKeyword(), getResources()
					.getString(R.string.search_null_hint));
		} catch (SystemException e) {
			MessageUtils.showCroutonInViewId(this, e.getMessage(),
					Style.ALERT, R.id.kl_search_info);
			return;
		}

		// 隐藏输入法
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		searchTask = knowledgeService.search(sb, new KnowledgeSearchCallback(this));
	}

	@AfterViews
	void initViews() {
		setTitleText("知识搜索");
		ActionEditText editText = new ActionEditText(this,
				R.drawable.kl_search_btn, new KnowledgeSearchQueryListener(
						this));
		knowledgeService.styleSearchView(topLayout, editText);
		editText.setText(searchBean.getKeyword());

		search(searchBean);
	}

	/**
	 * 停止的时候,如果任务没结束,要停止异步任务
	 * 
	 */
	@Override
	protected void onStop() {
		Log.i(TAG, "stop");
		if (searchTask != null && !searchTask.isCancelled()) {
			Log.i(TAG, " isCancelled");
			setSupportProgressBarIndeterminateVisibility(false);
			searchTask.cancel(true);
		}
		super.onStop();
	}

}
