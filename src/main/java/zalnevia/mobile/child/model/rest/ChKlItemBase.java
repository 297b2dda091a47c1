/*
 * Represents one item record from the server: id, item code and name, dictionary code and name,
 * content and a keyword. Besides the no-argument constructor that Jackson can use, two
 * constructors set only the keyword, or the id and the keyword, leaving every other field null.
 */
package zalnevia.mobile.child.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import zalnevia.mobile.child.model.BaseBean;

/**
 * Jackson ignores these audit properties when reading and writing, so server JSON that carries
 * them still binds even though the class has no such fields.
 */
@JsonIgnoreProperties({ "useFlag", "createDate", "createBy", "updateDate", "updateBy", "createOrgCode",
		"createOrgName" })
public class ChKlItemBase extends BaseBean implements Serializable {
	
	// Kept fixed so serialized instances stay readable as long as the field layout stays
	// compatible.
	private static final long serialVersionUID = -6276357109448948392L;

	private String content;

	private String dicCode;
	private String dicName;
	private String id;
	private String itemCode;
	private String itemName;
	private String keyword;

	public ChKlItemBase() {
	}

	// Builds a bare item holding only a keyword.
	public ChKlItemBase(String keyword) {
		this.keyword = keyword;
	}

	// Builds an item holding only an id and a keyword.
	public ChKlItemBase(String id, String keyword) {
		this.id = id;
		this.keyword = keyword;
	}

	public String getContent() {
		return content;
	}

	public String getDicCode() {
		return dicCode;
	}

	public String getDicName() {
		return dicName;
	}

	public String getId() {
		return id;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public String toString() {
		return "ChKlItemBase [id=" + id + ", itemCode=" + itemCode + ", itemName=" + itemName + ", dicCode=" + dicCode
				+ ", dicName=" + dicName + ", content=" + content + ", keyword=" + keyword + "]";
	}

}
