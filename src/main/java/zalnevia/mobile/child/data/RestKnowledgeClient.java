/*
 * Hand-written KnowledgeRestClient that issues each knowledge call through one RestTemplate with a
 * Jackson converter. Every method builds its request with entity, expands any path placeholder
 * from a map, exchanges it against baseUrl plus the endpoint, and returns the deserialised body;
 * GET calls send no body and POST calls send the ChKlItemBase as JSON. Errors raised by
 * RestTemplate propagate to the caller, where SearchTask and KnowledgeSearchTask turn them into a
 * network error.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.data.rest.api.model.result.types.SearchResponse;
import zalnevia.mobile.child.data.rest.api.model.result.types.CategoryResponse;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.rest.ChKlItemBase;
import zalnevia.mobile.child.model.rest.RestBaseResult;

public final class RestKnowledgeClient implements KnowledgeRestClient {

    /**
     * Shared by all calls; the constructor appends the JSON converter to its default converters.
     */
    private RestTemplate restTemplate = new RestTemplate();
    /**
     * putHeader stores values here; every request carries them through entity().
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    /**
     * Ends with a slash, so endpoint names are appended directly.
     */
    private String baseUrl = "http://service.example/app/rest/knowledge/";

    public RestKnowledgeClient(Context context) {
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public RestBaseResult<SearchBean> getKnowledgeItemByCategory(String keyword) {
        // The map key must stay keyWorld to match the URL placeholder, whatever the parameter is
        // called; keyword milk becomes queryKnowledgeItemByCategory/milk.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("keyWorld", keyword);
        ResponseEntity<SearchResponse> responseEntity = restTemplate.exchange(baseUrl + "queryKnowledgeItemByCategory/{keyWorld}", HttpMethod.GET, entity(null), SearchResponse.class, urlVariables);
        return responseEntity.getBody();
    }

    @Override
    public RestBaseResult<SearchBean> queryItem(ChKlItemBase itemBase) {
        HttpEntity<ChKlItemBase> requestEntity = entity(itemBase);
        ResponseEntity<SearchResponse> responseEntity = restTemplate.exchange(baseUrl + "queryItem", HttpMethod.POST, requestEntity, SearchResponse.class);
        return responseEntity.getBody();
    }

    @Override
    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Copies the current header map into a fresh HttpHeaders on each call, so a header added with
     * putHeader applies to every request made after it; body may be null.
     */
    private <T> HttpEntity<T> entity(T body) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAll(headers);
        return new HttpEntity<T>(body, httpHeaders);
    }

    @Override
    public RestBaseResult<KnowledgeCategory> getHotKeywords() {
        // The GET carries no body, only the stored headers.
        ResponseEntity<CategoryResponse> responseEntity = restTemplate.exchange(baseUrl + "queryHotKw", HttpMethod.GET, entity(null), CategoryResponse.class);
        return responseEntity.getBody();
    }

    @Override
    public RestBaseResult<KnowledgeCategory> getCategoryByPcode(String catPcode) {
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("catPcode", catPcode);
        // For catPcode 01 the URL becomes baseUrl plus queryKlCatByPcode/01.
        ResponseEntity<CategoryResponse> responseEntity = restTemplate.exchange(baseUrl + "queryKlCatByPcode/{catPcode}", HttpMethod.GET, entity(null), CategoryResponse.class, urlVariables);
        return responseEntity.getBody();
    }

    @Override
    public RestBaseResult<SearchBean> getContent(ChKlItemBase itemBase) {
        HttpEntity<ChKlItemBase> requestEntity = entity(itemBase);
        // Same POST shape as queryItem; only the endpoint differs.
        ResponseEntity<SearchResponse> responseEntity = restTemplate.exchange(baseUrl + "queryContent", HttpMethod.POST, requestEntity, SearchResponse.class);
        return responseEntity.getBody();
    }
}
