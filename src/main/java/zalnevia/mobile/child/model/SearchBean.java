/*
 * Search entry built on ChKlItemBase that adds a title and a list of child SearchBean entries, so
 * results can nest.
 */
package zalnevia.mobile.child.model;

import java.io.Serializable;
import java.util.List;

import zalnevia.mobile.child.model.rest.ChKlItemBase;

/**
 * 搜索使用的实体
 * 
 */
public class SearchBean extends ChKlItemBase implements Serializable {

	private static final long serialVersionUID = 2322205503598938884L;
	private List<SearchBean> items;
	private String title;

	public SearchBean() {
	}

	/**
	 * Passes the item code straight to the ChKlItemBase constructor; title and items stay null.
	 */
	public SearchBean(String itemCode) {
		super(itemCode);
	}

	public List<SearchBean> getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

	public void setItems(List<SearchBean> items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
