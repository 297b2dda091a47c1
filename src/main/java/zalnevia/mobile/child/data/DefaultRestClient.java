/*
 * Hand-written BaseRestClient holding one RestTemplate with a Jackson JSON converter added at
 * construction. getRestTemplate always returns that instance, so settings a caller applies, such
 * as a request factory, persist; putHeader records pairs in the headers map, a repeated name
 * replacing the earlier value.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import java.util.HashMap;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class DefaultRestClient implements BaseRestClient {

    private RestTemplate restTemplate = new RestTemplate();
    private HashMap<String, String> headers = new HashMap<String, String>();
    private String baseUrl = "http://service.example/app/rest/";

    public DefaultRestClient(Context context) {
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

}
