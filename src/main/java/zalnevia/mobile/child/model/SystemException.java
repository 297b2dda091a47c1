/*
 * Checked exception that carries an optional error code beside the message and cause. The three
 * constants hold fixed Chinese texts for internal, network-timeout and picture-acquisition errors.
 */
package zalnevia.mobile.child.model;

public class SystemException extends Exception {

  private static final long serialVersionUID = -316625868944900884L;
  /**
   * Null unless set by setErrorCode or by one of the two constructors that take an error code.
   */
  private String errorCode;
  public static final String DEFALUT = "内部错误！";
  public static final String NET_ERROR = "网络连接超时！";
  public static final String PICTURE_ACQUIRE_ERROR = "无法获取图片！";

  public SystemException(final String detailMessage) {
    super(detailMessage);
  }

  public SystemException(final String detailMessage, final Exception e) {
    super(detailMessage, e);
  }

  public SystemException(final String detailMessage, final String errorCode) {
    super(detailMessage);
    this.errorCode = errorCode;
  }

  public SystemException(final String detailMessage, final String errorCode, final Exception e) {
    super(detailMessage, e);
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(final String errorCode) {
    this.errorCode = errorCode;
  }

}
