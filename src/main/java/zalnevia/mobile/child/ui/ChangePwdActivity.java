/*
 * Password-change screen. onCommitClick validates the three inputs, MD5-hashes the old and new
 * passwords, and sends them with userCode and phoneNumber through changePassword on a background
 * thread. Each outcome shows a toast through the UI thread and dismisses the progress dialog. On
 * success the hashed new password is also saved to shared preferences and to the user repository.
 * Touching any input posts a ChangePwdScrollRunnable on the scroll view after 200 ms.
 */
package zalnevia.mobile.child.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.data.ChildRestApi;
import zalnevia.mobile.child.model.ChangePwd;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.MessageUtils;

@EActivity(R.layout.change_pwd)
public class ChangePwdActivity extends BaseActivity {
    @ViewById
    EditText oldPwdInput;
    @ViewById
    EditText newPwdInput;
    @ViewById
    EditText confirmPwdInput;
    @ViewById
    ScrollView scrollView;

    /**
     * Holds the hash of the new password. onCommitClick sets it before the request, and
     * changePassword reads it on success; the local variable of the same name in onCommitClick
     * holds the plain text instead.
     */
    String newPwd;

    @Extra
    String userCode;
    @Extra
    String phoneNumber;

    @Bean
    ChildDataService userService;

    @RestService
    ChildRestApi restClient;

    private ProgressDialog progressDialog;

    /**
     * Runs after injection, before the views exist. Every restClient request gets a 10000 ms
     * connect timeout and an "android-version" parameter carrying the app's version name.
     */
    @AfterInject
    void setupRestClient() {
        RestTemplate restTemplate = restClient.getRestTemplate();

        HttpComponentsClientHttpRequestFactory factory =
                new HttpComponentsClientHttpRequestFactory();
        factory.setConnectTimeout(10000);
        restTemplate.setRequestFactory(factory);
        restClient.putParam("android-version", MApplication_.getInstance().getVersionName());
    }

    @Background
    void changePassword(ChangePwd pwd) {
        try {
            RestBaseResult<Object> result = restClient.changePassword(pwd);
            // A null result is treated as a failure and shows the generic message.
            if (result == null) {
                showToast("修改失败");
                progressDialog.dismiss();
            } else if (!result.isSuccess()) {
                // The server's error message is preferred; the generic failure text is shown only
                // when it is empty.
                if (!StringUtil.isEmpty(result.getErrorMessage())) {
                    showToast(result.getErrorMessage());
                } else {
                    showToast("修改失败");
                }
                progressDialog.dismiss();
            } else {
                showToast("修改成功");
                progressDialog.dismiss();
                // Writes the new hash to the "ui.MainActivity__SharedManager" preferences under
                // "pwd"; commit writes it synchronously.
                SharedPreferences preferences = getSharedPreferences("ui.MainActivity__SharedManager", Context.MODE_PRIVATE);

                preferences.edit().putString("pwd", newPwd).commit();
                // The userCode given to the repository comes from those preferences, not from the
                // userCode extra.
                userService.updateUserPassword(preferences.getString("userCode", ""), newPwd);


            }
        } catch (RestClientException e) {
            // Every RestClientException, whether a timeout or another transport error, shows the
            // same timeout toast.
            showToast("修改超时");
            progressDialog.dismiss();
        }
    }

    @Touch
    boolean onOldPwdTouch(MotionEvent event, View view) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollView.postDelayed(new ChangePwdScrollRunnable(this, view), 200);
        }
        // Returning false lets the touch continue to the EditText, so it still takes focus.
        return false;
    }

    @AfterViews
    void initViews() {
        setTitleText("修改密码");
    }

    @UiThread
    void showToast(String content) {
        MessageUtils.showToast(this, content);
    }

    @Touch
    boolean onNewPwdTouch(MotionEvent event, View view) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollView.postDelayed(new ChangePwdScrollRunnable(this, view), 200);
        }
        return false;
    }

    @Click
    void onCommitClick() {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        String confirmPwd = confirmPwdInput.getText().toString();
        if (StringUtil.isEmpty(oldPwd)) {
            MessageUtils.showToast(this, "请输入原始密码");
        } else if (StringUtil.isEmpty(newPwd)) {
            MessageUtils.showToast(this, "请输入新密码");
        } else if (StringUtil.isEmpty(confirmPwd)) {
            MessageUtils.showToast(this, "请再次输入新密码");
        } else if (oldPwd.length() < 6 || newPwd.length() < 6 || confirmPwd.length() < 6) {
            MessageUtils.showToast(this, "密码至少6位");
        } else if (!confirmPwd.equals(newPwd)) {
            MessageUtils.showToast(this, "两次输入的新密码不一致");
        } else {
            // Both passwords are sent as MD5 hashes, and this.newPwd keeps the new hash so it can
            // be saved on success.
            String oldPwdMd5 = CommonUtils.md5(oldPwd);
            this.newPwd = CommonUtils.md5(newPwd);

            ChangePwd pwd = new ChangePwd();
            pwd.setNewPwd(this.newPwd);
            pwd.setOldPwd(oldPwdMd5);
            pwd.setUserCode(userCode);
            pwd.setPhoneNumber(phoneNumber);
            // The dialog is shown before the asynchronous call, and every outcome of
            // changePassword dismisses it.
            progressDialog = MessageUtils.createProgressDialog(this, "正在修改...");
            progressDialog.show();
            changePassword(pwd);
        }
    }

    @Touch
    boolean onConfirmPwdTouch(MotionEvent event, View view) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollView.postDelayed(new ChangePwdScrollRunnable(this, view), 200);
        }
        return false;
    }
}
