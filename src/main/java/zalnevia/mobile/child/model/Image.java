/*
 * Describes a stored picture as a groupName and fileName pair, with an optional second pair for a
 * small version. Jackson writes only properties that differ from a new Image(), whose fields are
 * all null, so unset fields are left out of the JSON.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Image implements Serializable {
    private static final long serialVersionUID = -7735396038735116798L;

    private String groupName;
    private String fileName;
    private String groupNameSmall;
    private String fileNameSmall;

    public Image() {
    }

    /**
     * Takes groupName first and fileName second; the small pair stays null and is therefore left
     * out of the JSON.
     */
    public Image(String groupName, String fileName) {
        this.fileName = fileName;
        this.groupName = groupName;
    }

    /**
     * Arguments come as two pairs, the full-size pair and then the small pair, each given as group
     * and then file.
     */
    public Image(String groupName, String fileName, String groupNameSmall, String fileNameSmall) {
        super();
        this.fileName = fileName;
        this.groupName = groupName;
        this.fileNameSmall = fileNameSmall;
        this.groupNameSmall = groupNameSmall;
    }


    public String getFileName() {
        return fileName;
    }


    public String getFileNameSmall() {
        return fileNameSmall;
    }


    public String getGroupName() {
        return groupName;
    }


    public String getGroupNameSmall() {
        return groupNameSmall;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileNameSmall(String fileNameSmall) {
        this.fileNameSmall = fileNameSmall;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNameSmall(String groupNameSmall) {
        this.groupNameSmall = groupNameSmall;
    }
}
