/*
 * Declares the AndroidAnnotations REST client for the service root, with JSON bodies handled by
 * Jackson; it exposes only header setting and the underlying RestTemplate.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://service.example/app/rest/",
        converters = {MappingJackson2HttpMessageConverter.class})
public interface BaseRestClient {

    void putHeader(String name, String value);

    RestTemplate getRestTemplate();
}
