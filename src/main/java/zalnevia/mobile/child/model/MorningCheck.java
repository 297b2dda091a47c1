/*
 * Mutable bean that Jackson maps to and from JSON for one check record: a date string, an int
 * flag, a code, a drug list kept as a single string, and a list of MorningCheckItem entries.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson skips a JSON property named checkDate when reading, so input that carries it maps here
 * without an unknown-property error.
 */
@JsonIgnoreProperties(value = { "checkDate" })
public class MorningCheck {
	private String checkInDate;
	// Held as an int rather than a boolean, so any number in the data is kept; it reads 0 until
	// set.
	private int isPrint;
	private List<MorningCheckItem> morningCheckItemList;
	private String orderDrugList;
	private String rtiCode;

	public String getCheckInDate() {
		return checkInDate;
	}

	public int getIsPrint() {
		return isPrint;
	}

	public List<MorningCheckItem> getMorningCheckItemList() {
		return morningCheckItemList;
	}

	public String getOrderDrugList() {
		return orderDrugList;
	}

	public String getRtiCode() {
		return rtiCode;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public void setIsPrint(int isPrint) {
		this.isPrint = isPrint;
	}

	public void setMorningCheckItemList(
			List<MorningCheckItem> morningCheckItemList) {
		this.morningCheckItemList = morningCheckItemList;
	}

	public void setOrderDrugList(String orderDrugList) {
		this.orderDrugList = orderDrugList;
	}

	public void setRtiCode(String rtiCode) {
		this.rtiCode = rtiCode;
	}

}
