/*
 * Carries the stage data returned after a life diary upload: the child, group, file name, a note,
 * a state code, the record time as a string and the list of stage items.
 */
package zalnevia.mobile.child.model.rest;

import java.util.ArrayList;
import java.util.List;

// 上报后返回的阶段数据
public class ChHsLifediaryStage {
	// 幼儿code
	private String childCode;

	// 文件名
	private String fileName;

	/**
	 * These accessors sit above the groupName field they use; Java lets a field be declared after
	 * the methods that read it.
	 */
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	// 组织名称
	private String groupName;

	// 阶段评价项集合
	private List<ChHsLifediaryStageItem> itemList=new ArrayList<ChHsLifediaryStageItem>();

	// 阶段备注
	private String note;
	// 错误记录
	private String stateCode;

	// 录入时间
	private String recordTime;

	public String getChildCode() {
		return childCode;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Non-null on a fresh object because the field starts as an empty ArrayList; setItemList can
	 * replace it or set it to null.
	 */
	public List<ChHsLifediaryStageItem> getItemList() {
		return itemList;
	}

	public String getNote() {
		return note;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setChildCode(String childCode) {
		this.childCode = childCode;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setItemList(List<ChHsLifediaryStageItem> itemList) {
		this.itemList = itemList;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
}
