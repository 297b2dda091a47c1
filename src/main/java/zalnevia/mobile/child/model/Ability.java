/*
 * Holds a child code and a record time, both as plain strings with no parsing or checking; each
 * stays null until it is set.
 */
package zalnevia.mobile.child.model;

public class Ability {
    private String childCode;
    private String recordTime;

    public String getChildCode() {
        return childCode;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
