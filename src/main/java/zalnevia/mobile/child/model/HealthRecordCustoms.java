/*
 * Models a health-record item that can nest. Each instance has a code and name, a parent code and
 * name, a date and a note, plus two child lists of the same type, which together form a tree.
 * Jackson skips items and lifeHabitCode in both directions, so itemList is the only child list
 * that appears in JSON. Both lists start empty, so the getters return non-null lists unless a
 * setter is given null.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * NON_NULL drops only null fields, so an empty itemList is still written as [] and a null note is
 * left out.
 */
@JsonIgnoreProperties({ "items", "lifeHabitCode" })
// 空值不序列化
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class HealthRecordCustoms extends BaseBean {
	private static final long serialVersionUID = -3070578397014068771L;
	private Long haNumbers;
	private String itemCode;
	private String itemName;
	private String itemParentCode;
	private String itemParentName;
	private String recordDate;
	private String note;
	private List<HealthRecordCustoms> itemList = new ArrayList<HealthRecordCustoms>();

	/**
	 * {"haNumbers":**,"lifeHabitCode":"**","items":[{"itemName":"**",
	 * "itemCode":"**","result":"**"},{"itemName": "**","itemCode":"**",
	 * "result":"**"}]}
	 */
	private List<HealthRecordCustoms> items = new ArrayList<HealthRecordCustoms>();
	public HealthRecordCustoms() {
	}

	// Creates an item that has only its code set; both child lists still start empty.
	public HealthRecordCustoms(String itemCode) {
		super();
		this.itemCode = itemCode;
	}

	public Long getHaNumbers() {
		return haNumbers;
	}

	public String getItemCode() {
		return itemCode;
	}

	public List<HealthRecordCustoms> getItemList() {
		return itemList;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemParentCode() {
		return itemParentCode;
	}

	public String getItemParentName() {
		return itemParentName;
	}

	public List<HealthRecordCustoms> getItems() {
		return items;
	}

	public String getNote() {
		return note;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setHaNumbers(Long haNumbers) {
		this.haNumbers = haNumbers;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemList(List<HealthRecordCustoms> itemList) {
		this.itemList = itemList;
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

	public void setItems(List<HealthRecordCustoms> items) {
		this.items = items;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	@Override
	public String toString() {
		// Includes both child lists, so each nested item's toString is called in turn, and a deep
		// tree gives a long string.
		return "HealthRecordCustoms [haNumbers=" + haNumbers + ", itemCode="
				+ itemCode + ", recordDate=" + recordDate + ", itemName="
				+ itemName + ", itemParentCode=" + itemParentCode
				+ ", itemParentName=" + itemParentName + ", note=" + note
				+ ", itemList=" + itemList + ", items=" + items + "]";
	}

}
