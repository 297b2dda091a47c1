/*
 * Ties the activity's indeterminate progress indicator to WebView page loads through the two
 * callbacks below.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载时显示滚动状态条,加载完成后关闭。
 *
 */
class KnowledgeInfoWebViewClient extends WebViewClient {

	KnowledgeInfoWebViewClient(KnowledgeInfoActivity knowledgeInfoActivity) {
		this.activity = knowledgeInfoActivity;
	}

	final KnowledgeInfoActivity activity;

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.setSupportProgressBarIndeterminateVisibility(false);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Runs for every page the WebView starts, not only the first, so the indicator reappears
		// on each navigation.
		activity.setSupportProgressBarIndeterminateVisibility(true);
		super.onPageStarted(view, url, favicon);
	}

}
