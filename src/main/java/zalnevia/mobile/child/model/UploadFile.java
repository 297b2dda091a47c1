/*
 * Upload payload holding a file type and base64 content, plus optional output height, width and
 * proportion settings that are left out of JSON when unset.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * With NON_DEFAULT on the class, Jackson omits any property whose value equals that of a fresh
 * instance; every field starts null, so only the fields that were set are written.
 */
@JsonInclude(value = Include.NON_DEFAULT)
public class UploadFile {

	/**
	 * Wrapper types are used instead of int and boolean so that "not set" (null) stays distinct
	 * from 0 or false.
	 */
	private Integer outputHeight;
	private Integer outputWidth;
	private Boolean proportion;
	private String filetype;
	private String contentBase64;

	public UploadFile() {
	}

	public UploadFile(String filetype, String contentBase64) {
		this.filetype = filetype;
		this.contentBase64 = contentBase64;
	}

	public String getContentBase64() {
		return contentBase64;
	}

	public String getFiletype() {
		return filetype;
	}

	public Integer getOutputHeight() {
		return outputHeight;
	}

	public Integer getOutputWidth() {
		return outputWidth;
	}

	public Boolean getProportion() {
		return proportion;
	}

	public void setContentBase64(String contentBase64) {
		this.contentBase64 = contentBase64;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setOutputHeight(Integer outputHeight) {
		this.outputHeight = outputHeight;
	}

	public void setOutputWidth(Integer outputWidth) {
		this.outputWidth = outputWidth;
	}

	public void setProportion(Boolean proportion) {
		this.proportion = proportion;
	}

}
