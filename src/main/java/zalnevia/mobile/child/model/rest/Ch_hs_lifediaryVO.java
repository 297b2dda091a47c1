/*
 * Carries one life diary entry for a child: who recorded it and when, the group, the file name, a
 * note and the list of item results. Unlike ChHsLifediaryStage, it keeps recordTime as a
 * java.util.Date rather than a String.
 */
package zalnevia.mobile.child.model.rest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// lifediary
public class Ch_hs_lifediaryVO {
	private String childCode;
	private String note;
	private Date recordTime;
	private String createBy;
	
	private String groupName;
	
	private String fileName;

	/**
	 * Starts empty, so callers can add items through getLifeDiaryList without calling the setter
	 * first.
	 */
	private List<Ch_hs_lifediary_itemVO> lifeDiaryList=new ArrayList<Ch_hs_lifediary_itemVO>();

	public String getChildCode() {
		return childCode;
	}

	public String getCreateBy() {
		return createBy;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<Ch_hs_lifediary_itemVO> getLifeDiaryList() {
		return lifeDiaryList;
	}

	public String getNote() {
		return note;
	}

	public Date getRecordTime() {
		return recordTime;
	}

	public void setChildCode(String childCode) {
		this.childCode = childCode;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setLifeDiaryList(List<Ch_hs_lifediary_itemVO> lifeDiaryList) {
		this.lifeDiaryList = lifeDiaryList;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public String toString() {
		// Prints lifeDiaryList through each Ch_hs_lifediary_itemVO's own toString, so every item
		// shows its code, result and note.
		return "Ch_hs_lifediaryVO [childCode=" + childCode + ", note=" + note + ", recordTime=" + recordTime
				+ ", createBy=" + createBy + ", groupName=" + groupName + ", fileName=" + fileName
				+ ", lifeDiaryList=" + lifeDiaryList + "]";
	}

}
