package zalnevia.mobile.child.model.rest;

/**
 * Body of userManage/uploadPortrait: the child and the FastDFS group and file of the new portrait.
 */
public class ChildPortraitRest {
	private String childCode;
	private String groupName;
	private String fileName;

	public String getChildCode() {
		return childCode;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setChildCode(String childCode) {
		this.childCode = childCode;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
