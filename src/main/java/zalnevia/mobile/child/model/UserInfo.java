/*
 * Serializable bean gathering one user's data: user code, name, type code, phone and pass strings;
 * child, class, grade and kg codes and names; lists of Child, Teacher and key strings; and the
 * nutplanEnable flag. Each instance accessor stores or returns the reference given, with no checks
 * or copies.
 */
package zalnevia.mobile.child.model;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

	/**
	 * Declared as 1L. Java serialization also writes the contents of childList and teachs, so
	 * their element types must be Serializable, and Teacher is.
	 */
	private static final long serialVersionUID = 1L;
	private String birthday;
	/**
	 * The child list and the separate childcode and childname fields are set independently, and
	 * nothing here keeps them consistent.
	 */
	private List<Child> childList;
	private String childcode;
	private String childname;
	/**
	 * classcode and classname are separate strings, and no link between them is enforced.
	 */
	private String classcode;
	private String classname;
	private String filename;
	private String gradecode;
	private String gradename;
	private String groupname;
	/**
	 * A Long rather than a long, so it is null until set; unboxing it while null throws
	 * NullPointerException.
	 */
	private Long hanumbers;
	private String id;
	/**
	 * List of strings stored as given; it is null until setKeyList runs.
	 */
	private List<String> keyList;
	private String kgcode;
	private String kgname;
	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean nutplanEnable;
	/**
	 * A plain String that, as a field of a Serializable class, is written out with the rest of the
	 * object.
	 */
	private String pass;
	private String phonenumber;
	private List<Teacher> teachs;
	private String usercode;
	private String username;
	private String usertypecode;

	/**
	 * Static accessor that returns the serialVersionUID constant; it uses no instance state and
	 * has no matching setter.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBirthday() {
		return birthday;
	}

	public List<Child> getChildList() {
		return childList;
	}

	public String getChildcode() {
		return childcode;
	}

	public String getChildname() {
		return childname;
	}

	public String getClasscode() {
		return classcode;
	}

	public String getClassname() {
		return classname;
	}

	public String getFilename() {
		return filename;
	}

	public String getGradecode() {
		return gradecode;
	}

	public String getGradename() {
		return gradename;
	}

	public String getGroupname() {
		return groupname;
	}

	public Long getHanumbers() {
		return hanumbers;
	}

	public String getId() {
		return id;
	}

	public List<String> getKeyList() {
		return keyList;
	}

	public String getKgcode() {
		return kgcode;
	}

	public String getKgname() {
		return kgname;
	}

	public String getPass() {
		return pass;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public List<Teacher> getTeachs() {
		return teachs;
	}

	public String getUsercode() {
		return usercode;
	}

	public String getUsername() {
		return username;
	}

	public String getUsertypecode() {
		return usertypecode;
	}

	public boolean isNutplanEnable() {
		return nutplanEnable;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setChildList(List<Child> childList) {
		this.childList = childList;
	}

	public void setChildcode(String childcode) {
		this.childcode = childcode;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setGradecode(String gradecode) {
		this.gradecode = gradecode;
	}

	public void setGradename(String gradename) {
		this.gradename = gradename;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setHanumbers(Long hanumbers) {
		this.hanumbers = hanumbers;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeyList(List<String> keyList) {
		this.keyList = keyList;
	}

	public void setKgcode(String kgcode) {
		this.kgcode = kgcode;
	}

	public void setKgname(String kgname) {
		this.kgname = kgname;
	}

	public void setNutplanEnable(boolean nutplanEnable) {
		this.nutplanEnable = nutplanEnable;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public void setTeachs(List<Teacher> teachs) {
		this.teachs = teachs;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUsertypecode(String usertypecode) {
		this.usertypecode = usertypecode;
	}

}
