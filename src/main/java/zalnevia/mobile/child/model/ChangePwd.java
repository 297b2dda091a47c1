/*
 * Holds a password change request: a phone number and a user code, plus the old and new passwords
 * as plain strings. Nothing here checks that any field is set or that the two passwords differ.
 */
package zalnevia.mobile.child.model;

public class ChangePwd {

    private String phoneNumber;
    private String userCode;
    private String oldPwd;
    private String newPwd;

    public String getNewPwd() {
        return newPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
