package zalnevia.mobile.child.model;

/**
 * Code and name read from a view tag such as {code:"1",name:"..."}.
 */
public class TagValue {
	private String code;
	private String name;

	public TagValue() {
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
}
