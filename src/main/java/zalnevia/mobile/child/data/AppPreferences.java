/*
 * Typed access to one private SharedPreferences file holding the logged-in user's identity, push
 * notification switches, unread counters and a plan switch. Each getter wraps a fixed key and
 * default in a field object from the AndroidAnnotations helper, so callers read and write through
 * that object rather than through raw keys.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {

    /**
     * The file name is the Context's class name, minus the package prefix when the class sits
     * inside the app package, plus the suffix, so which values are seen depends on which Context
     * class is passed in.
     */
    public AppPreferences(Context context) {
        super(context.getSharedPreferences(buildPrefsName(context)
                + "_SharedManager", Context.MODE_PRIVATE));
    }

    /**
     * Example: package a.b with class a.b.ui.Main gives ui.Main; class a.bc.Main fails the dot
     * check at the prefix's end and is returned whole, as is any class outside the package.
     */
    private static String buildPrefsName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') return className;
        return className.substring(packageLen + 1);
    }

    // ==========================用户登录信息=======================
    public StringPrefField getUserName() {
        return stringField("userName", "");
    }

    public StringPrefField getName() {
        return stringField("name", "");
    }

    public StringPrefField getPwd() {
        return stringField("pwd", "");
    }

    public StringPrefField getUserCode() {
        return stringField("userCode", "");
    }

    public StringPrefField getChildCode() {
        return stringField("childCode", "");
    }

    public StringPrefField getUserType() {
        return stringField("userType", "");
    }

    public BooleanPrefField isLogin() {
        return booleanField("isLogin", false);
    }

    // ==========================推送设置=======================
    public BooleanPrefField isPush() {
        return booleanField("isPush", true);
    }

    public BooleanPrefField isSound() {
        return booleanField("isSound", true);
    }

    public BooleanPrefField isVibrate() {
        return booleanField("isVibrate", true);
    }

    // ==========================未读设置=======================
    /**
     * 未读通知数
     */
    public IntPrefField getUnReadNotice() {
        return intField("unReadNotice", 0);
    }

    /**
     * 未读作业数
     */
    public IntPrefField getUnReadWork() {
        return intField("unReadWork", 0);
    }

    /**
     * 未读营养数
     */
    public IntPrefField getUnReadNutr() {
        return intField("unReadNutr", 0);
    }

    /**
     * 未读日志数
     */
    public IntPrefField getUnReadDiary() {
        return intField("unReadDiary", 0);
    }

    /**
     * 未读才艺数
     */
    public IntPrefField getUnReadAbility() {
        return intField("unReadAbility", 0);
    }

    // ==========================计划单设置=======================
    /**
     * 营养计划单开关
     */
    public BooleanPrefField isNutrPlan() {
        // The stored key is nutrPlan, not the method name; renaming the key string changes which
        // saved value is read.
        return booleanField("nutrPlan", true);
    }
}
