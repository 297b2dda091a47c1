/*
 * Bean with four strings: a file name and a group name, each with a second variant whose name ends
 * in small. A mapper that names properties from accessors sees fileName and groupName in camel
 * case and the other two with underscores; renaming an accessor changes that name.
 */
package zalnevia.mobile.child.model;

public class UploadFileResult {
	private String fileName;
	private String file_name_small;
	private String groupName;
	private String group_name_small;

	public String getFileName() {
		return fileName;
	}

	public String getFile_name_small() {
		return file_name_small;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroup_name_small() {
		return group_name_small;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFile_name_small(String file_name_small) {
		this.file_name_small = file_name_small;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroup_name_small(String group_name_small) {
		this.group_name_small = group_name_small;
	}

}
