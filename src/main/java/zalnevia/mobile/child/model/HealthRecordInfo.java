/*
 * Holds one body measurement record: a haNumbers value, BMI, height, weight and a record time
 * string, with the numbers as nullable boxed types. Two lists, historys of HealthRecordInfoHistory
 * and items of nested HealthRecordInfo, start empty and are excluded from Jackson in both
 * directions, so only code fills them. toString prints the scalar fields and leaves both lists
 * out.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordInfo extends BaseBean {

	private static final long serialVersionUID = -718409217760027718L;
	private Long haNumbers;
	/**
	 * A boxed Double, so a missing value stays null rather than 0.0, and any caller that unboxes
	 * it must check for null first.
	 */
	private Double bmi;
	private Double height;
	private Double bodyWeight;
	private String recordTime;
	
	//导入json数据时，过滤以下两个字段
	@JsonIgnore
	private List<HealthRecordInfoHistory> historys 
							= new ArrayList<HealthRecordInfoHistory>();

	@JsonIgnore
	private List<HealthRecordInfo> items 
							= new ArrayList<HealthRecordInfo>();
	public Double getBmi() {
		return bmi;
	}

	public Double getBodyWeight() {
		return bodyWeight;
	}

	public Long getHaNumbers() {
		return haNumbers;
	}

	public Double getHeight() {
		return height;
	}

	public List<HealthRecordInfoHistory> getHistorys() {
		return historys;
	}

	public List<HealthRecordInfo> getItems() {
		return items;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setBmi(Double bmi) {
		this.bmi = bmi;
	}

	public void setBodyWeight(Double bodyWeight) {
		this.bodyWeight = bodyWeight;
	}

	public void setHaNumbers(Long haNumbers) {
		this.haNumbers = haNumbers;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public void setHistorys(List<HealthRecordInfoHistory> historys) {
		this.historys = historys;
	}

	public void setItems(List<HealthRecordInfo> items) {
		this.items = items;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public String toString() {
		return "HealthRecordInfo [haNumbers=" + haNumbers + ", bmi=" + bmi
				+ ", height=" + height + ", bodyWeight=" + bodyWeight
				+ ", recordTime=" + recordTime + "]";
	}

}
