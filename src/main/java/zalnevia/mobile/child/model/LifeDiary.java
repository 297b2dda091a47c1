/*
 * Groups one diary entry: its code, a note, a list of LifeDiaryItem results, and a groupName and
 * fileName pair, the same two names Image uses for a stored picture. The list has no default, so
 * it is null until set.
 */
package zalnevia.mobile.child.model;

import java.util.List;

public class LifeDiary {
    private List<LifeDiaryItem> lifeDiaryList;
    private String lifediaryCode;
    private String note;
    private String fileName;
    private String groupName;

    public String getFileName() {
        return fileName;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<LifeDiaryItem> getLifeDiaryList() {
        return lifeDiaryList;
    }

    public String getLifediaryCode() {
        return lifediaryCode;
    }

    public String getNote() {
        return note;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLifeDiaryList(List<LifeDiaryItem> lifeDiaryList) {
        this.lifeDiaryList = lifeDiaryList;
    }

    public void setLifediaryCode(String lifediaryCode) {
        this.lifediaryCode = lifediaryCode;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
