/*
 * Holds a knowledge category: a code, a display name, a search key and child categories of the
 * same type, which together form a tree. Unlike the health-record lists, items starts null, so
 * callers must check it before iterating. toString prints only the three strings.
 */
package zalnevia.mobile.child.model;

import java.util.List;

public class KnowledgeCategory extends BaseBean {
	private static final long serialVersionUID = 1669337149258163358L;
	private String catCode;
	private String catName;
	private String searchKey;
	private List<KnowledgeCategory> items;

	public KnowledgeCategory() {
	}

	public KnowledgeCategory(String catCode) {
		super();
		this.catCode = catCode;
	}

	public String getCatCode() {
		return catCode;
	}

	public String getCatName() {
		return catName;
	}

	public List<KnowledgeCategory> getItems() {
		return items;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setItems(List<KnowledgeCategory> items) {
		this.items = items;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	@Override
	public String toString() {
		return "KnowledgeCategory [catCode=" + catCode + ", catName=" + catName
				+ ", searchKey=" + searchKey + "]";
	}

}
