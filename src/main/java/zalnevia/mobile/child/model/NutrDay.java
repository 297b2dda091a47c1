/*
 * Bean pairing a note with a list of NutrDayItem entries; the list is stored and returned as the
 * same reference, and is null until set.
 */
package zalnevia.mobile.child.model;

import java.util.List;

public class NutrDay {
	private List<NutrDayItem> cookBookItem;
	private String note;

	public List<NutrDayItem> getCookBookItem() {
		return cookBookItem;
	}

	public String getNote() {
		return note;
	}

	public void setCookBookItem(List<NutrDayItem> cookBookItem) {
		this.cookBookItem = cookBookItem;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
