/*
 * Extends Image with a code, a name and a list of strings; here cookBookItem holds strings, while
 * NutrDay uses the same name for a list of NutrDayItem.
 */
package zalnevia.mobile.child.model;

import java.util.List;

public class NutrDayItem extends Image {

	private static final long serialVersionUID = 7773499188082074828L;

	private String code;
	private List<String> cookBookItem;
	private String name;

	public String getCode() {
		return code;
	}

	public List<String> getCookBookItem() {
		return cookBookItem;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCookBookItem(List<String> cookBookItem) {
		this.cookBookItem = cookBookItem;
	}

	public void setName(String name) {
		this.name = name;
	}

}
