/*
 * Serializable bean for a parent contact made of name, telephone and note strings.
 */
package zalnevia.mobile.child.model;

import java.io.Serializable;

public class Parent implements Serializable {
	/**
	 * Because it is declared, Java serialization accepts streams written with this same value of
	 * 1L even if fields change; changing the value makes such streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String note;
	private String telephone;

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
