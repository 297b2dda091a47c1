/*
 * Declares the health-record REST endpoints relative to one root URL, with Jackson converting the
 * JSON bodies. GET methods fill path placeholders such as {haNumber} from the parameters of the
 * same name. POST methods send their argument as the request body. Every call returns its payload
 * wrapped in RestBaseResult.
 */
package zalnevia.mobile.child.data;

import java.util.List;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.HealthRecordInfoHistory;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.model.rest.RestBaseResult;

@Rest(rootUrl = "http://records.example/CHISP/rest/haManage/", converters={MappingJackson2HttpMessageConverter.class})
public interface HealthRecordRestApi {
	// Exposes the underlying template so callers can adjust it, for example its timeouts or
	// converters.
	public RestTemplate getRestTemplate();

	@Get("queryEhrDocList/{haNumber}")
	public RestBaseResult<HealthRecordInfoHistory> getHealthRecordHistory(Long haNumber);

	@Get("queryEhrDocBmi/{haNumber}/{month}")
	public RestBaseResult<HealthRecordInfo> getHealthRecordInfo(Long haNumber, String month);

	@Post("saveEhrDocList")
	public RestBaseResult<Object> saveHealthRecordHistory(List<HealthRecordInfoHistory> info);

	@Post("saveLifeHabit")
	public RestBaseResult<Object> saveLifeHabit(HealthRecordCustoms customs);

	@Post("saveEhrDocBmi")
	public RestBaseResult<Object> saveHealthRecordInfo(HealthRecordInfo info);

	public void setHeader(String headerName, String headerValue);

	@Get("queryLifeHabit/{haNumber}/{recordDate}")
	public RestBaseResult<HealthRecordCustoms> getLifeHabit(Long haNumber, String recordDate);

	@Get("queryBcEstimate/{haNumber}/{month}")
	public RestBaseResult<ChHaBcEstimate> getBcEstimate(Long haNumber, String month);

}
