/*
 * Holds one result line of a health record: the haNumbers value, an item code and name, and the
 * result as text. toString lists these four fields and leaves out the exception inherited from
 * BaseBean.
 */
package zalnevia.mobile.child.model;

public class HealthRecordInfoHistory extends BaseBean {

	private static final long serialVersionUID = -8055547726127069007L;
	private Long haNumbers;
	private String infoItemCode;
	private String infoItemName;
	/**
	 * Kept as a String, so numeric results are neither parsed nor range-checked here.
	 */
	private String result;

	public Long getHaNumbers() {
		return haNumbers;
	}

	public String getInfoItemCode() {
		return infoItemCode;
	}

	public String getInfoItemName() {
		return infoItemName;
	}

	public String getResult() {
		return result;
	}

	public void setHaNumbers(Long haNumbers) {
		this.haNumbers = haNumbers;
	}

	public void setInfoItemCode(String infoItemCode) {
		this.infoItemCode = infoItemCode;
	}

	public void setInfoItemName(String infoItemName) {
		this.infoItemName = infoItemName;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "HealthRecordInfoHistory [haNumbers=" + haNumbers
				+ ", infoItemCode=" + infoItemCode + ", infoItemName="
				+ infoItemName + ", result=" + result + "]";
	}

}
