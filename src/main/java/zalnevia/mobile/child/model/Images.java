/*
 * Wraps an Image or one of its subclasses and reads or writes its four name properties through
 * jodd BeanUtil by property name, not by direct calls. Because the names are strings, renaming a
 * property in Image breaks these methods at run time, not at compile time. Each getter casts the
 * result to String.
 */
package zalnevia.mobile.child.model;

import jodd.bean.BeanUtil;

public class Images<T extends Image> {

    private T image;

    public Images(T t){
        image = t;
    }

    public String getFileName() {
        return (String) BeanUtil.getProperty(image, "fileName");
    }


    public String getFileNameSmall() {
        return (String)BeanUtil.getProperty(image, "fileNameSmall");
    }


    public String getGroupName() {
        return (String)BeanUtil.getProperty(image, "groupName");
    }


    public String getGroupNameSmall() {
        return (String)BeanUtil.getProperty(image, "groupNameSmall");
    }

    public void setFileName(String s) {
        BeanUtil.setProperty(image, "fileName", s);
    }

    public void setFileNameSmall(String s) {
        BeanUtil.setProperty(image, "fileNameSmall", s);
    }

    public void setGroupName(String s) {
        BeanUtil.setProperty(image, "groupName", s);
    }

    public void setGroupNameSmall(String s) {
        BeanUtil.setProperty(image, "groupNameSmall", s);
    }
}
