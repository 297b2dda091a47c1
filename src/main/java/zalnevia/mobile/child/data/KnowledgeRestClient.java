/*
 * Declares the AndroidAnnotations REST contract for the knowledge endpoints under the service
 * root: hot keywords, categories by parent code, item queries, items by category and content
 * lookup, with JSON converted by Jackson.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.rest.ChKlItemBase;
import zalnevia.mobile.child.model.rest.RestBaseResult;

@Rest(rootUrl = "http://service.example/app/rest/knowledge/",
        converters = {MappingJackson2HttpMessageConverter.class})
public interface KnowledgeRestClient {

    void putHeader(String name, String value);

    RestTemplate getRestTemplate();

    @Get("queryHotKw")
    RestBaseResult<KnowledgeCategory> getHotKeywords();

    // The {catPcode} placeholder is filled from the same-named parameter; for example catPcode 01
    // requests queryKlCatByPcode/01 under the root URL.
    @Get("queryKlCatByPcode/{catPcode}")
    RestBaseResult<KnowledgeCategory> getCategoryByPcode(String catPcode);

    // POST methods send their argument as the JSON request body.
    @Post("queryItem")
    RestBaseResult<SearchBean> queryItem(ChKlItemBase itemBase);

    @Get("queryKnowledgeItemByCategory/{keyWorld}")
    RestBaseResult<SearchBean> getKnowledgeItemByCategory(String keyWorld);

    @Post("queryContent")
    RestBaseResult<SearchBean> getContent(ChKlItemBase itemBase);
}
