/*
 * Album bean built on BaseBean. Jackson maps its year-month label, count and list of Picture
 * entries, while a nested album list and a class code stay in memory only.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class PhotoAlbum extends BaseBean {

	private static final long serialVersionUID = -3014137112998005768L;
	private List<Picture> classPictureLst;
	/**
	 * Stored separately, and not derived from the size of classPictureLst.
	 */
	private int count;
	/**
	 * Excluded from JSON in both directions, so child albums set here are neither sent nor filled
	 * from data.
	 */
	@JsonIgnore
	private List<PhotoAlbum> items;
	private String yearMonth;
	/**
	 * Also ignored by Jackson; it is set only through the one-argument constructor or
	 * setClassCode.
	 */
	@JsonIgnore
	private String classCode;

	public PhotoAlbum() {
	}

	public PhotoAlbum(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public List<Picture> getClassPictureLst() {
		return classPictureLst;
	}

	public int getCount() {
		return count;
	}

	public List<PhotoAlbum> getItems() {
		return items;
	}

	public String getYearMonth() {
		return yearMonth;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setClassPictureLst(List<Picture> classPictureLst) {
		this.classPictureLst = classPictureLst;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setItems(List<PhotoAlbum> items) {
		this.items = items;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

}
