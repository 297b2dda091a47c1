/*
 * Holds one line of a diary entry: an item name, its result and a note, all as text. LifeDiary
 * keeps a list of these, and nothing here checks or formats the values.
 */
package zalnevia.mobile.child.model;

public class LifeDiaryItem {

    private String lifediaryItemName;
    private String itemResult;
    private String note;

    public String getItemResult() {
        return itemResult;
    }

    public String getLifediaryItemName() {
        return lifediaryItemName;
    }

    public String getNote() {
        return note;
    }

    public void setItemResult(String itemResult) {
        this.itemResult = itemResult;
    }

    public void setLifediaryItemName(String lifediaryItemName) {
        this.lifediaryItemName = lifediaryItemName;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
