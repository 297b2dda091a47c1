/*
 * Serializable bean for one teacher, holding code, name, phone number and a note as strings that
 * are set and read without checks.
 */
package zalnevia.mobile.child.model;

import java.io.Serializable;

public class Teacher implements Serializable {
	/**
	 * Declared as 1L, so Java serialization matches streams by this value rather than by a hash
	 * computed from the fields; the teachs list in UserInfo needs this class to be Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String phoneNumber;
	private String teacherCode;
	private String teacherName;
	private String teacherNote;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getTeacherCode() {
		return teacherCode;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTeacherNote() {
		return teacherNote;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setTeacherCode(String teacherCode) {
		this.teacherCode = teacherCode;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTeacherNote(String teacherNote) {
		this.teacherNote = teacherNote;
	}

}
