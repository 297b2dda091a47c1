/*
 * AsyncTask that runs a keyword search for the host presenter and reports the outcome to
 * host.callback. A spinner on the host's SherlockActivity is shown before and hidden after; the
 * background step picks the endpoint, lets host.applyResult fill the result, and stores any
 * failure on it so onPostExecute decides between onSuccess and onError.
 */
package zalnevia.mobile.child.data;

import android.os.AsyncTask;

import com.actionbarsherlock.app.SherlockActivity;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.ChKlItemBase;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.util.StringUtils;

public class SearchTask extends AsyncTask<SearchBean, Void, SearchBean> {

    final SearchPresenter host;

    SearchTask(SearchPresenter host) {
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

        // 搜索请求业务实体
        SearchBean request = searchModels[0];
        // Only the first argument is read. A null request or empty keyword skips the network and
        // reports the search_null_hint string.
        if (request != null && !StringUtils.isEmpty(request.getKeyword())) {
            RestBaseResult<SearchBean> apiResult;
            searchResult.setKeyword(request.getKeyword());

            ChKlItemBase itemBase = new ChKlItemBase(StringUtils.trimDown(request.getKeyword()));
            try {
                // 调用Rest Api
                if (StringUtils.isEmpty(request.getId())) {
                    // With no id the keyword, passed through StringUtils.trimDown, goes to
                    // queryItem; with an id, say keyword milk and id 5, the untrimmed keyword goes
                    // to the category endpoint and the id is not sent.
                    apiResult = host.restService.queryItem(itemBase);
                } else {
                    apiResult = host.restService.getKnowledgeItemByCategory(request.getKeyword());
                }
                // Inside the try, so an exception from applyResult is also reported as a network
                // error.
                host.applyResult(apiResult, searchResult);
            } catch (Exception e) {
                searchResult.setException(new SystemException("网络异常!", e));
                return searchResult;
            }
        } else {
            searchResult.setException(new SystemException(host.context.getResources().getString(R.string.search_null_hint)));
        }
        return searchResult;
    }

    @Override
    protected void onPostExecute(SearchBean searchResult) {
        deliverResult(searchResult);
    }

    protected void deliverResult(SearchBean searchResult) {
        // 发送并处理请求结果
        if (searchResult.getException() == null) {
            host.callback.onSuccess(searchResult);
        } else {
            host.callback.onError(searchResult);
        }
        // 停止刷新动作
        ((SherlockActivity) host.context).setSupportProgressBarIndeterminateVisibility(false);
    }
}
