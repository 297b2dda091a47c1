/*
 * Shows one knowledge entry as HTML. It first checks that the search bean's title and content are
 * non-empty. It then sets the title, adds a search box, configures the web view, renders the
 * content through a template and loads it with a JavaScript bridge. If either the check or the
 * render fails, it shows an internal-error message and finishes the activity.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Window;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.KnowledgeHelper;
import zalnevia.mobile.child.data.SearchPresenter;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.TemplateRenderer;
import zalnevia.mobile.child.util.ValidationUtils;
import zalnevia.mobile.child.view.ActionEditText;

@EActivity(R.layout.knowledge_info)
public class KnowledgeInfoActivity extends BaseActivity {
	private static final String TAG = KnowledgeInfoActivity.class
			.getSimpleName();

	@ViewById(R.id.kl_webview)
	WebView webView;

	@Bean
	SearchPresenter knowledgeService;

	@ViewById(R.id.kl_info_top_layout)
	LinearLayout topLayout;

	@Extra
	SearchBean searchBean;

	@AfterInject
	void initWindow() {
		// 支持进度条
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	void loadContent() {
		try {
			// The title is checked first, so an empty title is reported even when the content is
			// also empty. The return stops any view setup.
			ValidationUtils.requireNotEmpty(searchBean.getTitle(), "知识或词条标题为空");
			ValidationUtils.requireNotEmpty(searchBean.getContent(),
					"知识或词条内容为空");
		} catch (SystemException e) {
			ErrorReporter.showError(getApplicationContext(), "内部错误！", e);
			finish();
			return;
		}

		setTitleText(searchBean.getTitle());
		ErrorReporter.logInfo(TAG, "得到的知识数据：%s", searchBean.getTitle());
		Log.i(TAG, "得到的知识数据：" + searchBean);
		ActionEditText searchButton = new ActionEditText(this,
				R.drawable.kl_search_btn, new KnowledgeInfoSearchListener(this));
		knowledgeService.styleSearchView(topLayout, searchButton);

		WebSettings settings = webView.getSettings();
		// JavaScript must be on for page scripts to reach the j2a object added below.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		webView.setWebViewClient(new KnowledgeInfoWebViewClient(this));

		String html;
		try {
			html = TemplateRenderer.renderTemplate(this,
					searchBean.getContent());
		} catch (SystemException e) {
			ErrorReporter.showError(getApplicationContext(), "内部错误！", e);
			finish();
			return;
		}
		Log.i(TAG, "加载完整的HTML文件内容：" + html);
		// The bridge object is added before the page loads, so scripts see it under the name j2a
		// from the start.
		webView.addJavascriptInterface(new KnowledgeHelper(this), "j2a");
		// The fixed base URL lets relative references in the rendered HTML resolve against it. The
		// page is loaded as UTF-8 text with no history URL.
		webView.loadDataWithBaseURL("http://file.kidsapp.example/", html,
				"text/html", "UTF-8", null);
	}
}
