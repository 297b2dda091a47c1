/*
 * Holds one life diary item result: the item code, the result text and an optional note.
 */
package zalnevia.mobile.child.model.rest;

//lifediary  分项
public class Ch_hs_lifediary_itemVO {

	private String lifediaryItemCode;
	private String itemResult;
	private String note;

	public String getItemResult() {
		return itemResult;
	}

	public String getLifediaryItemCode() {
		return lifediaryItemCode;
	}

	public String getNote() {
		return note;
	}

	public void setItemResult(String itemResult) {
		this.itemResult = itemResult;
	}

	public void setLifediaryItemCode(String lifediaryItemCode) {
		this.lifediaryItemCode = lifediaryItemCode;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public String toString() {
		// Called when the parent Ch_hs_lifediaryVO prints its list, so item details show up in
		// that output.
		return "Ch_hs_lifediary_itemVO [lifediaryItemCode=" + lifediaryItemCode + ", itemResult=" + itemResult
				+ ", note=" + note + "]";
	}
	
	
}
