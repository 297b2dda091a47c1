/*
 * Base for the data services: it gives a RestTemplate a connect timeout, puts errors on a BaseBean
 * result as a SystemException, and posts result delivery to the main thread. Subclasses call these
 * helpers. ChildDataService calls configureRequestTimeout from its init.
 */
package zalnevia.mobile.child.data;

import android.os.Handler;
import android.os.Looper;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.model.BaseBean;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.SystemException;

public class BaseService {

    /**
     * This Handler is bound to the main looper, so tasks posted through postCall run on the UI
     * thread whichever thread calls postCall.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Replaces the template's request factory with an HttpComponents factory whose connect timeout
     * is 10 * 1000 ms, that is 10 seconds. Any factory set earlier is dropped.
     */
    protected void configureRequestTimeout(RestTemplate restTemplate) {
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        requestFactory.setConnectTimeout(10 * 1000);
        restTemplate.setRequestFactory(requestFactory);
    }

    protected void reportNetworkTimeout(BaseBean result, Exception ex) {
        SystemException systemException = new SystemException("网络连接超时！", ex);
        setBeanException(result, systemException);
    }

    /**
     * Returns at once. The dispatch task runs later on the main thread.
     */
    protected <T> void postCall(BaseBean result, CommonCall<T> call) {
        handler.post(new ResultDispatchTask(this, result, call));
    }

    protected void setBeanException(BaseBean result, SystemException e) {
        result.setException(e);
    }
}
