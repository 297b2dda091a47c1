/*
 * Holds the error flag and message of a REST answer. Jackson fills hasError and error through
 * their accessors and skips unknown fields. isSuccess and getErrorMessage are derived views marked
 * @JsonIgnore, so they are not serialized as extra properties.
 */
package zalnevia.mobile.child.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Error state of a REST answer: JSON {"hasError": false, "error": null, ...}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so an answer without hasError counts as success.
	 */
	private boolean hasError = false;
	private String error;

	public BaseResult() {
	}

	public BaseResult(boolean hasError) {
		this.hasError = hasError;
	}

	public BaseResult(boolean hasError, String error) {
		this.hasError = hasError;
		this.error = error;
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@JsonIgnore
	public boolean isSuccess() {
		// Derived only from the flag, so an answer with hasError false is a success even when
		// error holds text.
		return !hasError;
	}

	@JsonIgnore
	public String getErrorMessage() {
		return error;
	}
}
