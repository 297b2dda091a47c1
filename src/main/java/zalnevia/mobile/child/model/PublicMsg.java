/*
 * Bean for a notice tied to a class code, holding a title, a message body, a numeric type, and
 * creation and expiry dates.
 */
package zalnevia.mobile.child.model;

public class PublicMsg {
	private String classCode;
	private String createDate;
	/**
	 * Both dates are plain strings; nothing here compares them or checks for expiry.
	 */
	private String expiryDate;
	private String message;
	/**
	 * Held as an int with no checked range; it reads 0 until set.
	 */
	private int messageType;
	private String title;

	public String getClassCode() {
		return classCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getMessage() {
		return message;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getTitle() {
		return title;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
