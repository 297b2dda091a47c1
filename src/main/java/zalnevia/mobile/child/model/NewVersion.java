/*
 * Plain data holder: each of its seven fields has one getter and one setter with no checks or
 * conversions, so a value reads back exactly as it was set.
 */
package zalnevia.mobile.child.model;

/**
 * The current app release as userManage/currentApp returns it; the apk is at group/fileName on the
 * file server and is saved as oldFileName.
 */
public class NewVersion extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * The string fields stay null until they are set.
	 */
	private String appName;
	// HTML
	private String content;
	private String versionName;
	/**
	 * Being a primitive int, versionCode is 0 until it is set, including when a JSON mapper finds
	 * no value for it.
	 */
	private int versionCode;
	private String oldFileName;
	private String groupName;
	private String fileName;

	public String getAppName() {
		return appName;
	}

	public String getContent() {
		return content;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getOldFileName() {
		return oldFileName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
