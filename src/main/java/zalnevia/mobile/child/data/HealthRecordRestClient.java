/*
 * Implements HealthRecordRestApi with a Spring RestTemplate. Each method joins its relative path
 * onto baseUrl, wraps any body together with the stored headers in an HttpEntity, and runs
 * exchange with the GET or POST verb. The JSON is read into a concrete Rest*Result class, and the
 * body is cast back to the RestBaseResult type the interface declares. The headers map is shared
 * state: setHeader writes into it, and entity() copies it into every request made after that.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.data.remote.rest.json.response.types.RestBcEstimateResult;
import zalnevia.mobile.child.data.remote.rest.json.response.types.RestBmiResult;
import zalnevia.mobile.child.data.remote.rest.json.response.types.RestEmptyResult;
import zalnevia.mobile.child.data.remote.rest.json.response.types.RestHistoryResult;
import zalnevia.mobile.child.data.remote.rest.json.response.types.RestLifeHabitResult;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.HealthRecordInfoHistory;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.model.rest.RestBaseResult;

public final class HealthRecordRestClient implements HealthRecordRestApi {

	/**
	 * Created in the constructor with a Jackson converter added, and reused by every call.
	 */
	private RestTemplate restTemplate = null;

	private String baseUrl = "http://records.example/CHISP/rest/haManage/";
	/**
	 * Headers sent with each request. An entry stays until a setHeader with the same name
	 * overwrites it, since nothing removes entries.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();

	public HealthRecordRestClient(Context context){
		restTemplate = new RestTemplate();
		// Appends the Jackson converter so JSON bodies can be read into, and written from, the
		// result and model classes.
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
	}

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	@Override
	public RestBaseResult<HealthRecordInfoHistory> getHealthRecordHistory(Long haNumber) {

		String path = "queryEhrDocList/{haNumber}";
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("haNumber", haNumber);

		// The concrete class gives Jackson the element type that the generic RestBaseResult cannot
		// carry at runtime. Passing a raw Class<?> is why the unchecked suppressions are needed.
		Class<?> responseType = RestHistoryResult.class;

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.GET, entity(null), responseType, urlVariables);
		@SuppressWarnings("unchecked")
		RestBaseResult<HealthRecordInfoHistory> result = (RestBaseResult<HealthRecordInfoHistory>) response.getBody();
		return result;
	}

	@Override
	public RestBaseResult<HealthRecordInfo> getHealthRecordInfo(Long haNumber, String month) {

		String path = "queryEhrDocBmi/{haNumber}/{month}";
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("month", month);
		urlVariables.put("haNumber", haNumber);

		Class<?> responseType = RestBmiResult.class;

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.GET, entity(null), responseType, urlVariables);
		@SuppressWarnings("unchecked")
		RestBaseResult<HealthRecordInfo> result = (RestBaseResult<HealthRecordInfo>) response.getBody();
		return result;
	}


	@Override
	public RestBaseResult<Object> saveHealthRecordHistory(List<HealthRecordInfoHistory> info) {

		HttpEntity<?> requestEntity = entity(info);

		String path = "saveEhrDocList";

		// No URL variables here, because the path has no placeholders and the list goes as the
		// JSON body.
		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.POST, requestEntity, RestEmptyResult.class);
		@SuppressWarnings("unchecked")
		RestBaseResult<Object> result = (RestBaseResult<Object>) response.getBody();
		return result;
	}

	@Override
	public RestBaseResult<Object> saveLifeHabit(HealthRecordCustoms customs) {
		HttpEntity<?> requestEntity = entity(customs);

		String path = "saveLifeHabit";


		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.POST, requestEntity, RestEmptyResult.class);
		@SuppressWarnings("unchecked")
		RestBaseResult<Object> result = (RestBaseResult<Object>) response.getBody();
		return result;
	}

	@Override
	public RestBaseResult<Object> saveHealthRecordInfo(HealthRecordInfo info) {
		
		HttpEntity<?> requestEntity = entity(info);

		String path = "saveEhrDocBmi";
		
		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.POST, requestEntity, RestEmptyResult.class);
		@SuppressWarnings("unchecked")
		RestBaseResult<Object> result = (RestBaseResult<Object>) response.getBody();
		return result;
	}

	@Override
	public void setHeader(String headerName, String headerValue) {
		headers.put(headerName, headerValue);
	}

	/**
	 * Builds a new HttpHeaders for each request and copies all stored headers into it. GET calls
	 * pass a null body, so only the headers are carried.
	 */
	private <T> HttpEntity<T> entity(T body) {
		HttpHeaders httpHeaders = new HttpHeaders();
		httpHeaders.setAll(headers);
		return new HttpEntity<T>(body, httpHeaders);
	}

	@Override
	public RestBaseResult<HealthRecordCustoms> getLifeHabit(Long haNumber, String recordDate) {

		String path = "queryLifeHabit/{haNumber}/{recordDate}";
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		// recordDate is put into the path as given, after the template applies URI encoding.
		urlVariables.put("recordDate", recordDate);
		urlVariables.put("haNumber", haNumber);

		Class<?> responseType = RestLifeHabitResult.class;

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.GET, entity(null), responseType, urlVariables);
		@SuppressWarnings("unchecked")
		RestBaseResult<HealthRecordCustoms> result = (RestBaseResult<HealthRecordCustoms>) response.getBody();
		return result;

	}

	@Override
	public RestBaseResult<ChHaBcEstimate> getBcEstimate(Long haNumber, String month) {
		String path = "queryBcEstimate/{haNumber}/{month}";
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("month", month);
		urlVariables.put("haNumber", haNumber);

		Class<?> responseType = RestBcEstimateResult.class;

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ResponseEntity<?> response = restTemplate.exchange(baseUrl.concat(path), HttpMethod.GET, entity(null), responseType, urlVariables);
		@SuppressWarnings("unchecked")
		RestBaseResult<ChHaBcEstimate> result = (RestBaseResult<ChHaBcEstimate>) response.getBody();
		return result;
	}

}
