/*
 * Wraps a single int status code for a child, which is 0 until set.
 */
package zalnevia.mobile.child.model;

public class ChildStatus {
    private int childStatus;

    public int getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(int childStatus) {
        this.childStatus = childStatus;
    }
}
