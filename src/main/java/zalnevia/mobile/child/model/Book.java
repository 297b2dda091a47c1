/*
 * Holds a picture book entry: an int image id, caption text, a book code and a flag for whether it
 * is the first-pass book. It extends BaseBean, so it is Serializable.
 */
package zalnevia.mobile.child.model;

public class Book extends BaseBean {
    private static final long serialVersionUID = 7815319881464100608L;
    private int img;//图片id
    private String text;//文字
    private String code;//绘本编号
    private boolean isOne;//是否是首遍绘本

    public Book() {
    }

    /**
     * Arguments come as text, code, img, isOne, which is not the field order; swapping text and
     * code still compiles because both are Strings.
     */
    public Book(String text, String code, int img, boolean isOne) {
        this.text = text;
        this.img = img;
        this.code = code;
        this.isOne = isOne;
    }

    public String getCode() {
        return code;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    /**
     * Under JavaBeans naming, isOne and setOne expose the boolean as property "one", not "isOne",
     * to reflection-based tools such as Jackson.
     */
    public boolean isOne() {
        return isOne;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setOne(boolean isOne) {
        this.isOne = isOne;
    }

    public void setText(String text) {
        this.text = text;
    }


}
