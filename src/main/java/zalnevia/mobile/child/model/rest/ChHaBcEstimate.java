/*
 * Holds one ability assessment record bound from JSON by Jackson: codes and names, the group, a
 * start and end date kept as strings, free text, a BMI description and the list of per-ability
 * results. Two fields are marked @JsonIgnore, so they live only inside the app: a list of nested
 * estimates and a BMI chart bitmap. All other members are plain accessors with no checks, so any
 * bound field may be null.
 */
package zalnevia.mobile.child.model.rest;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import zalnevia.mobile.child.model.BaseBean;

// 能力评估

public class ChHaBcEstimate extends BaseBean {

	private static final long serialVersionUID = 3377091472782010860L;

	private List<ChHaBcEstimateAbility> abilityList;
	private String bmiDesc;

	private String content;
	private String endDate;
	private String estimateCode;
	private String estimateName;
	private String groupName;
	/**
	 * Boxed Long, so it stays null when the JSON leaves it out instead of reading as 0.
	 */
	private Long haNumbers;
	private String startDate;
	private String fileName;
	
	/**
	 * Starts as an empty list, so getItems is non-null unless setItems passes null; Jackson
	 * neither reads nor writes it.
	 */
	@JsonIgnore
	private List<ChHaBcEstimate> items = new ArrayList<ChHaBcEstimate>();
	
	/**
	 * Excluded from JSON, so it is null after binding until setBmiDiagram is called.
	 */
	@JsonIgnore
	private Bitmap bmiDiagram;

	public List<ChHaBcEstimateAbility> getAbilityList() {
		return abilityList;
	}

	public String getBmiDesc() {
		return bmiDesc;
	}

	public Bitmap getBmiDiagram() {
		return bmiDiagram;
	}

	public String getContent() {
		return content;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEstimateCode() {
		return estimateCode;
	}

	public String getEstimateName() {
		return estimateName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGroupName() {
		return groupName;
	}

	public Long getHaNumbers() {
		return haNumbers;
	}

	public List<ChHaBcEstimate> getItems() {
		return items;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setAbilityList(List<ChHaBcEstimateAbility> abilityList) {
		this.abilityList = abilityList;
	}

	public void setBmiDesc(String bmiDesc) {
		this.bmiDesc = bmiDesc;
	}

	public void setBmiDiagram(Bitmap bmiDiagram) {
		this.bmiDiagram = bmiDiagram;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEstimateCode(String estimateCode) {
		this.estimateCode = estimateCode;
	}

	public void setEstimateName(String estimateName) {
		this.estimateName = estimateName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHaNumbers(Long haNumbers) {
		this.haNumbers = haNumbers;
	}

	public void setItems(List<ChHaBcEstimate> items) {
		this.items = items;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	@Override
	public String toString() {
		// Leaves out items and bmiDiagram; abilityList prints through each element's toString,
		// which for ChHaBcEstimateAbility is Object's default because that class defines none.
		return "ChHaBcEstimate [haNumbers=" + haNumbers + ", estimateCode=" + estimateCode + ", estimateName="
				+ estimateName + ", startDate=" + startDate + ", endDate=" + endDate + ", content=" + content
				+ ", groupName=" + groupName + ", fileName=" + fileName + ", bmiDesc=" + bmiDesc
				+ ", abilityList=" + abilityList + "]";
	}

}
