/*
 * Bean tying a day code and a note to a list of NutrSubstance rows; the accessors store and return
 * the given references as they are.
 */
package zalnevia.mobile.child.model;

import java.util.List;

public class NutrPlan {

	private String dayCode;

	private String note;

	private List<NutrSubstance> substanceList;

	public String getDayCode() {
		return dayCode;
	}

	public String getNote() {
		return note;
	}

	public List<NutrSubstance> getSubstanceList() {
		return substanceList;
	}

	public void setDayCode(String dayCode) {
		this.dayCode = dayCode;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setSubstanceList(List<NutrSubstance> substanceList) {
		this.substanceList = substanceList;
	}

}
