/*
 * Describes one stage item by code and name, together with the code and name of its parent item,
 * through plain accessors only.
 */
package zalnevia.mobile.child.model.rest;

public class ChHsLifediaryStageItem {

	// 阶段分项code
	private String itemCode;

	// 阶段分项名称
	private String itemName;

	// 阶段分项父code
	private String itemParentCode;

	// 阶段分项父名称
	private String itemParentName;

	public String getItemCode() {
		return itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	/**
	 * The parent is given only as a code and a name, with no reference to a parent object.
	 */
	public String getItemParentCode() {
		return itemParentCode;
	}

	public String getItemParentName() {
		return itemParentName;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemParentCode(String itemParentCode) {
		this.itemParentCode = itemParentCode;
	}

	public void setItemParentName(String itemParentName) {
		this.itemParentName = itemParentName;
	}

}
