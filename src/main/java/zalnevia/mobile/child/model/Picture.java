/*
 * Image subclass for one picture that adds a class code, an upload date string and a selection
 * flag.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips these property names both when it reads a Picture and when it writes one.
 */
@JsonIgnoreProperties(value = { "id", "useFlag", "createDate", "createBy",
		"updateDate", "updateBy", "createOrgCode", "createOrgName" })
public class Picture extends Image {
	private static final long serialVersionUID = 1203615683749069314L;

	private String classCode;
	private String uploadDate;
	// Starts false and is kept out of JSON, so the selection state lives only in this object.
	@JsonIgnore
	private boolean select = false;

	public String getClassCode() {
		return classCode;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public boolean isSelect() {
		return select;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

}
