/*
 * Implements the REST contract directly on a Spring RestTemplate. Each GET method fills a fresh
 * map with its arguments, keyed by the placeholder names in its path template, and calls exchange
 * so the template expands those names into the URL. Each POST method wraps its argument in an
 * HttpEntity and lets the Jackson converter write it as the body. Every method asks for a concrete
 * result subclass, because a Class object cannot carry the generic RestBaseResult<T> type, and
 * hands back the decoded body.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.data.api.rest.json.model.result.ChildCheckResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.ChildStateResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.EmptyResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.LifeDiaryResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.LifeStageResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.NewVersionResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.NutritionDayResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.OrderDrugTimeResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.PictureGroupResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.PictureListResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.PublicMsgResult;
import zalnevia.mobile.child.data.api.rest.json.model.result.UserLoginResult;
import zalnevia.mobile.child.model.Ability;
import zalnevia.mobile.child.model.ChangePwd;
import zalnevia.mobile.child.model.ChildStatus;
import zalnevia.mobile.child.model.LifeDiary;
import zalnevia.mobile.child.model.MorningCheck;
import zalnevia.mobile.child.model.NewVersion;
import zalnevia.mobile.child.model.NutrDay;
import zalnevia.mobile.child.model.OrderDrug;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.model.Picture;
import zalnevia.mobile.child.model.PublicMsg;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.model.rest.ChHsLifediaryStage;
import zalnevia.mobile.child.model.rest.ChildPortraitRest;
import zalnevia.mobile.child.model.rest.RestBaseResult;

@SuppressWarnings("rawtypes")
public final class ChildRestApiImpl implements ChildRestApi {

    /**
     * One template is shared by every call this instance makes, so changes made through
     * getRestTemplate apply to all endpoints.
     */
    private RestTemplate restTemplate;
    /**
     * Filled only by putParam; the request methods build their own local maps of the same name,
     * which shadow this field.
     */
    private HashMap<String, String> params;
    /**
     * Ends in a slash, so each relative path is appended directly; it matches the rootUrl declared
     * on the interface.
     */
    private String baseUrl;

    public ChildRestApiImpl(Context context) {
        this.restTemplate = new RestTemplate();
        this.params = new HashMap<String, String>();
        this.baseUrl = "http://api.kindergarten.example/service/rest/";
        // RestTemplate consults its converters in list order, so this appended Jackson converter
        // reads and writes JSON for types that no earlier default converter accepts.
        restTemplate.getMessageConverters().add(
                new MappingJackson2HttpMessageConverter());

    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    // HTTP Methods {{
    public RestBaseResult<UserInfo> login(String name, String pwd,
            String version, String appType) {
        // Keys must match the template's placeholder names exactly; insertion order does not
        // matter because exchange looks each name up in the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pwd", pwd);
        params.put("name", name);
        params.put("appType", appType);
        params.put("version", version);
        // name and pwd become path segments and version and appType become query values, so name
        // u1, pwd p1, version 2.0 and appType A expand to
        // .../userLogin/u1/p1?version=2.0&appType=A after URI encoding.
        ResponseEntity<UserLoginResult> response = restTemplate.exchange(
                baseUrl + "userManage/userLogin/{name}/{pwd}?version="
                        + "{version}&appType={appType}", HttpMethod.GET, null,
                UserLoginResult.class, params);
        // getBody is null when the response carries no body; with the template's default error
        // handler, 4xx and 5xx responses throw a RestClientException before this line is reached.
        return response.getBody();
    }

    public RestBaseResult<NewVersion> queryCurrentVersion(String typeCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeCode", typeCode);
        ResponseEntity<NewVersionResult> response = restTemplate.exchange(
                baseUrl + "userManage/currentApp/{typeCode}", HttpMethod.GET,
                null, NewVersionResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<Object> logOut(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        ResponseEntity<EmptyResult> response = restTemplate.exchange(baseUrl
                + "userManage/logOut/{phone}", HttpMethod.GET, null,
                EmptyResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<Object> uploadPortrait(ChildPortraitRest child) {
        // The entity has a body and no headers, so the converter chosen for ChildPortraitRest also
        // sets the request content type.
        HttpEntity<ChildPortraitRest> requestEntity = new HttpEntity<ChildPortraitRest>(
                child);
        // This exchange overload takes no URI variables, so the POST path must contain no
        // placeholders.
        ResponseEntity<EmptyResult> result = this.restTemplate.exchange(
                this.baseUrl + "userManage/uploadPortrait", HttpMethod.POST,
                requestEntity, EmptyResult.class);
        return result.getBody();
    }

    @Override
    public RestBaseResult<Object> changePassword(ChangePwd pwd) {
        // Same body-only POST pattern as uploadPortrait, decoded into EmptyResult.
        HttpEntity<ChangePwd> requestEntity = new HttpEntity<ChangePwd>(pwd);
        ResponseEntity<EmptyResult> result = this.restTemplate.exchange(
                this.baseUrl + "userManage/pwdChange", HttpMethod.POST,
                requestEntity, EmptyResult.class);
        return result.getBody();
    }

    @Override
    public RestBaseResult<ChHsLifediaryStage> queryLifeStage(Ability ability) {
        // Unlike the other queries, the life-stage lookup is a POST whose criteria travel in the
        // Ability body, and its reply decodes through LifeStageResult.
        HttpEntity<Ability> requestEntity = new HttpEntity<Ability>(ability);
        ResponseEntity<LifeStageResult> result = this.restTemplate.exchange(
                this.baseUrl + "lifeDiary/queryLifeStage", HttpMethod.POST,
                requestEntity, LifeStageResult.class);
        return result.getBody();
    }

    @Override
    public RestBaseResult<MorningCheck> queryChildCheck(String childCode,
            String month) {
        // Both keys match the placeholders, e.g. childCode c7 and month m1 give
        // .../queryChildCheck/c7/m1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("month", month);
        params.put("childCode", childCode);
        ResponseEntity<ChildCheckResult> response = restTemplate.exchange(
                baseUrl
                        + "childStateManage/queryChildCheck/{childCode}/{month}",
                HttpMethod.GET, null, ChildCheckResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<LifeDiary> queryLifeDiary(String childCode,
            String date) {
        // A missing key would leave a placeholder unresolved, and Spring's URI expansion throws
        // IllegalArgumentException in that case rather than sending the request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("date", date);
        params.put("childCode", childCode);
        ResponseEntity<LifeDiaryResult> response = restTemplate.exchange(
                baseUrl + "lifeDiary/queryLifeDiary/{childCode}/{date}",
                HttpMethod.GET, null, LifeDiaryResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<NutrDay> queryNutritionDay(String kgCode, String date) {
        // kgCode fills the first segment and date the second, regardless of the order in which
        // they are put into the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("date", date);
        params.put("kgCode", kgCode);
        ResponseEntity<NutritionDayResult> response = restTemplate.exchange(
                baseUrl + "NutritionPlan/queryNutritionDay2/{kgCode}/{date}",
                HttpMethod.GET, null, NutritionDayResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<ChildStatus> queryChildState(String childCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("childCode", childCode);
        ResponseEntity<ChildStateResult> response = restTemplate.exchange(
                baseUrl + "childStateManage/queryChildState/{childCode}",
                HttpMethod.GET, null, ChildStateResult.class, params);
        return response.getBody();
    }

    @Override
    public void putParam(String key, String value) {
        // Writes into the instance field rather than into any per-request map, so a repeated key
        // overwrites its earlier value.
        params.put(key, value);
    }

    @Override
    public RestBaseResult<PhotoAlbum> queryPictureGroups(String classCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classCode", classCode);
        // The one variable, classCode, decodes into a PictureGroupResult typed as
        // RestBaseResult<PhotoAlbum>.
        ResponseEntity<PictureGroupResult> response = restTemplate.exchange(
                baseUrl + "userManage/queryClassPictureGroupList/{classCode}",
                HttpMethod.GET, null, PictureGroupResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<Picture> queryPicturesByClass(String classCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classCode", classCode);
        // Shares PictureListResult with queryPicturesByMonth, so both return the same Picture
        // result shape.
        ResponseEntity<PictureListResult> response = restTemplate.exchange(
                baseUrl + "userManage/queryClassPictureListByClassCode/{classCode}",
                HttpMethod.GET, null, PictureListResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<Picture> queryPicturesByMonth(String classCode,
            String yearMonth) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("yearMonth", yearMonth);
        params.put("classCode", classCode);
        // Same class code as queryPicturesByClass plus a yearMonth segment, e.g. classCode k1 and
        // yearMonth m1 expand to .../queryClassPictureListByClassCodeAndYearMonth/k1/m1.
        ResponseEntity<PictureListResult> response = restTemplate.exchange(
                baseUrl
                        + "userManage/queryClassPictureListByClassCodeAndYearMonth/{classCode}/{yearMonth}",
                HttpMethod.GET, null, PictureListResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<PublicMsg> queryPublicMessages(String classcode,
            String childCode) {
        Map<String, String> params = new HashMap<String, String>();
        // The key is spelled classcode in lower case to match {classcode} in the path; map lookup
        // is case-sensitive, so classCode here would fail expansion.
        params.put("classcode", classcode);
        params.put("childCode", childCode);
        ResponseEntity<PublicMsgResult> response = restTemplate
                .exchange(
                        baseUrl
                                + "message/queryPublicMessage/{classcode}/{childCode}",
                        HttpMethod.GET, null, PublicMsgResult.class, params);
        return response.getBody();
    }

    @Override
    public RestBaseResult<Object> insertOrderDrugs(List<OrderDrug> orderDrugs) {
        // The list is sent as one JSON array; an empty list still posts [] and a null list posts
        // an entity with no body.
        HttpEntity<List<OrderDrug>> requestEntity = new HttpEntity<List<OrderDrug>>(
                orderDrugs);
        ResponseEntity<EmptyResult> result = this.restTemplate.exchange(
                this.baseUrl + "orderDrug/insertOrderDrug", HttpMethod.POST,
                requestEntity, EmptyResult.class);
        return result.getBody();
    }

    @Override
    public RestBaseResult<String> queryOrderDrugTime(String kgCode) {
        // The reply's payload type is String, decoded through OrderDrugTimeResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("kgCode", kgCode);
        ResponseEntity<OrderDrugTimeResult> response = restTemplate.exchange(
                baseUrl + "orderDrug/queryOrderDrugTime/{kgCode}",
                HttpMethod.GET, null, OrderDrugTimeResult.class, params);
        return response.getBody();
    }
    // }}
}
