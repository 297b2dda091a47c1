/*
 * Bean for one drug order tied to a child code: name, manufacturer, dose, way, date, time of day
 * and a count, each with a plain getter and setter.
 */
package zalnevia.mobile.child.model;

public class OrderDrug {
	private String childCode;
	/**
	 * Date and time of day are separate strings, and nothing here parses or checks their format.
	 */
	private String drugDate;
	private String drugDaytime;
	private String drugDose;
	private String drugManufacturer;
	private String drugName;
	private String drugWay;
	/**
	 * The count is a String rather than a number, so nothing validates it and it needs parsing
	 * before any arithmetic.
	 */
	private String orderCount;

	public String getChildCode() {
		return childCode;
	}

	public String getDrugDate() {
		return drugDate;
	}

	public String getDrugDaytime() {
		return drugDaytime;
	}

	public String getDrugDose() {
		return drugDose;
	}

	public String getDrugManufacturer() {
		return drugManufacturer;
	}

	public String getDrugName() {
		return drugName;
	}

	public String getDrugWay() {
		return drugWay;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setChildCode(String childCode) {
		this.childCode = childCode;
	}

	public void setDrugDate(String drugDate) {
		this.drugDate = drugDate;
	}

	public void setDrugDaytime(String drugDaytime) {
		this.drugDaytime = drugDaytime;
	}

	public void setDrugDose(String drugDose) {
		this.drugDose = drugDose;
	}

	public void setDrugManufacturer(String drugManufacturer) {
		this.drugManufacturer = drugManufacturer;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public void setDrugWay(String drugWay) {
		this.drugWay = drugWay;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

}
