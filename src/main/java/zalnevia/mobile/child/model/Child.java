/*
 * Holds a child profile: code, name, birthday as a string, a firstLetter string, a groupName and
 * fileName pair, a hanumbers value and the list of Parent records linked to the child. Because it
 * is Serializable, Java serialization succeeds only if each non-null Parent in the list is
 * serializable too. No field has a default, so the list and the boxed hanumbers stay null until
 * set.
 */
package zalnevia.mobile.child.model;

import java.io.Serializable;
import java.util.List;

public class Child implements Serializable {

    private static final long serialVersionUID = 2733352313987140678L;
    private String birthday;
    private String childCode;
    private String childName;
    private String fileName;
    private String groupName;
    private String firstLetter;
    private List<Parent> parents;
    private Long hanumbers;
    public String getBirthday() {
        return birthday;
    }

    public String getChildCode() {
        return childCode;
    }

    public String getChildName() {
        return childName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getGroupName() {
        return groupName;
    }

    public Long getHanumbers() {
        return hanumbers;
    }

    public List<Parent> getParents() {
        return parents;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHanumbers(Long hanumbers) {
        this.hanumbers = hanumbers;
    }

    public void setParents(List<Parent> parents) {
        this.parents = parents;
    }
}
