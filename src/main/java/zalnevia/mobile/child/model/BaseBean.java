/*
 * Base class for serializable beans that carries a SystemException alongside the data; @JsonIgnore
 * keeps that exception out of Jackson JSON, both when reading and when writing.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = -3913761763020563744L;

	@JsonIgnore
	private SystemException exception;

	public SystemException getException() {
		return exception;
	}

	public void setException(SystemException exception) {
		this.exception = exception;
	}

}
