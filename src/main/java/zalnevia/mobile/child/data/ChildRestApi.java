/*
 * Declares the kindergarten service's REST endpoints as an AndroidAnnotations @Rest interface:
 * each method pairs an HTTP verb with a path under the root URL, and every call returns a
 * RestBaseResult wrapping the typed payload. GET paths carry their arguments as {placeholders},
 * while POST methods send their single argument as a JSON body. ChildRestApiImpl implements the
 * same contract by hand on a Spring RestTemplate.
 */
package zalnevia.mobile.child.data;

import java.util.List;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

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

/**
 * Every path below is appended to this root, and the Jackson converter turns JSON responses into
 * the declared result types and POST arguments into JSON bodies.
 */
@Rest(rootUrl = "http://api.kindergarten.example/service/rest/", converters = { MappingJackson2HttpMessageConverter.class })
public interface ChildRestApi {

    // Exposes the underlying template so callers can adjust it, for example its converters or
    // request factory.
    RestTemplate getRestTemplate();

    // Takes a string key and value; the hand-written implementation keeps them in its own map.
    void putParam(String key, String value);

    // HTTP Methods {{
    @Get("userManage/userLogin/{name}/{pwd}?version={version}&appType={appType}")
    RestBaseResult<UserInfo> login(String name, String pwd, String version,
            String appType);

    @Get("userManage/currentApp/{typeCode}")
    RestBaseResult<NewVersion> queryCurrentVersion(String typeCode);

    @Get("userManage/logOut/{phone}")
    RestBaseResult<Object> logOut(String phone);

    // POST endpoints like this one put their argument in the request body rather than in the URL.
    @Post("userManage/uploadPortrait")
    RestBaseResult<Object> uploadPortrait(ChildPortraitRest child);

    @Post("userManage/pwdChange")
    RestBaseResult<Object> changePassword(ChangePwd pwd);

    @Post("lifeDiary/queryLifeStage")
    RestBaseResult<ChHsLifediaryStage> queryLifeStage(Ability ability);

    @Get("lifeDiary/queryLifeDiary/{childCode}/{date}")
    RestBaseResult<LifeDiary> queryLifeDiary(String childCode, String date);

    @Get("NutritionPlan/queryNutritionDay2/{kgCode}/{date}")
    RestBaseResult<NutrDay> queryNutritionDay(String kgCode, String date);

    @Get("childStateManage/queryChildState/{childCode}")
    RestBaseResult<ChildStatus> queryChildState(String childCode);

    @Get("userManage/queryClassPictureListByClassCodeAndYearMonth/{classCode}/{yearMonth}")
    RestBaseResult<Picture> queryPicturesByMonth(String classCode,
            String yearMonth);

    @Get("userManage/queryClassPictureGroupList/{classCode}")
    RestBaseResult<PhotoAlbum> queryPictureGroups(String classCode);

    @Get("userManage/queryClassPictureListByClassCode/{classCode}")
    RestBaseResult<Picture> queryPicturesByClass(String classCode);

    @Get("message/queryPublicMessage/{classcode}/{childCode}")
    RestBaseResult<PublicMsg> queryPublicMessages(String classcode,
            String childCode);

    // The whole list is serialized as one JSON array in the request body.
    @Post("orderDrug/insertOrderDrug")
    RestBaseResult<Object> insertOrderDrugs(List<OrderDrug> orderDrugs);

    // Unlike the other queries, the payload type here is a plain String.
    @Get("orderDrug/queryOrderDrugTime/{kgCode}")
    RestBaseResult<String> queryOrderDrugTime(String kgCode);

    // Takes a child code and a month; both are substituted into the path in that order.
    @Get("childStateManage/queryChildCheck/{childCode}/{month}")
    RestBaseResult<MorningCheck> queryChildCheck(String childCode, String month);
    // }}
}
