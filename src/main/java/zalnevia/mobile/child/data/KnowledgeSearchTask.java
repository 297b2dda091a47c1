/*
 * AsyncTask that fetches the content of one knowledge item and opens it in KnowledgeInfoActivity_.
 * The host's context is cast to SherlockActivity to show a progress spinner before the work and
 * hide it afterwards; the background step calls the host's REST client and fills the result
 * through host.applyResult, and on the main thread the host validates the result before its first
 * item is shown.
 */
package zalnevia.mobile.child.data;

import android.os.AsyncTask;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;

import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.ChKlItemBase;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.ui.knowledge.KnowledgeInfoActivity_;
import zalnevia.mobile.child.util.StringUtils;

class KnowledgeSearchTask extends AsyncTask<SearchBean, Void, SearchBean> {

    final SearchPresenter host;

    KnowledgeSearchTask(SearchPresenter host) {
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        // 启动刷新Loading动作
        ((SherlockActivity) host.context).setSupportProgressBarIndeterminateVisibility(true);
    }

    @Override
    protected SearchBean doInBackground(SearchBean... searchModels) {
        SearchBean searchResult = new SearchBean();

        // Only the first argument is read, so execute must be given at least one. Failures are
        // stored on the result rather than thrown, so they reach onPostExecute.
        SearchBean request = searchModels[0];
        if (request == null
                || StringUtils.isEmpty(request.getId())
                || StringUtils.isEmpty(request.getKeyword())) {
            searchResult.setException(new SystemException("得到知识内容数据错误!"));
        } else {
            searchResult.setKeyword(request.getKeyword());

            ChKlItemBase itemBase = new ChKlItemBase(request.getId(), request.getKeyword());
            RestBaseResult<SearchBean> apiResult;
            try {
                apiResult = host.restService.getContent(itemBase);
            } catch (Exception e) {
                // A network failure returns early and skips applyResult; an exception thrown by
                // applyResult itself is outside this try.
                searchResult.setException(new SystemException("网络异常!", e));
                return searchResult;
            }
            host.applyResult(apiResult, searchResult);
        }
        return searchResult;
    }

    @Override
    protected void onPostExecute(SearchBean searchResult) {
        showKnowledge(searchResult);
    }

    protected void showKnowledge(SearchBean searchResult) {
        // The spinner is hidden whether or not validation passes; only a valid result opens the
        // activity.
        if (host.validate(searchResult, searchResult.getKeyword() + ">没有对应的知识内容！")) {
            // 默认拿第一条记录
            SearchBean firstRecord = host.firstItem(searchResult);
            Log.i(SearchPresenter.TAG, searchResult.getKeyword() + ">得到知识内容：" + firstRecord);

            firstRecord.setTitle(firstRecord.getItemName());
            KnowledgeInfoActivity_.intentBuilder_(host.context).setSearchData(firstRecord).start();
        }

        // 停止刷新动作
        ((SherlockActivity) host.context).setSupportProgressBarIndeterminateVisibility(false);
    }
}
