/*
 * Wraps a server reply: BaseResult takes the error state through the constructors, and this class
 * adds a typed list of items and a nested highlight map.
 */
package zalnevia.mobile.child.model.rest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RestBaseResult<T> extends BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<T> items = null;
	/**
	 * Nested as outer key, then inner key, then a list of strings; both fields stay null until
	 * set, so callers must check for null.
	 */
	private HashMap<String, HashMap<String, List<String>>> highlightMap = null;
	
	public RestBaseResult() {
		super();
	}

	public RestBaseResult(boolean hasError) {
		super(hasError);
	}

	public RestBaseResult(boolean hasError, String error) {
		super(hasError, error);
	}

	public HashMap<String, HashMap<String, List<String>>> getHighlightMap() {
		return highlightMap;
	}

	public List<T> getItems() {
		return items;
	}

	public void setHighlightMap(HashMap<String, HashMap<String, List<String>>> highlightMap) {
		this.highlightMap = highlightMap;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

}
