/*
 * Drives sign-in and sign-out for a phone-number account. onLoginClick validates the fields,
 * hashes the password and starts login on a background thread. On the UI thread, onLoginResult
 * checks each returned UserInfo, saves the accounts and preferences, updates the application,
 * broadcasts "child.action.user.login", installs a new menu fragment and removes itself. With
 * isLogin set, initViews shows the signed-in account instead, and the logout dialog leads through
 * logout and clearUserData to onLogoutDone. onLoginClick writes the telephone and
 * encryptedPassword fields and onLoginResult reads them, so a login must begin there.
 */
package zalnevia.mobile.child.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.data.ChildRestApi;
import zalnevia.mobile.child.model.MenuItem;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.RabbitMqManager;

@EFragment(R.layout.login)
public class LoginFragment extends SherlockFragment {

    private static final String TAG = LoginFragment.class.getSimpleName();

    @ViewById
    EditText userName;
    @ViewById
    EditText password;
    @ViewById
    TextView loginButton;
    @ViewById
    TextView logoutButton;
    @ViewById
    TextView alterPasswordButton;
    @ViewById
    TextView userAccount;
    @ViewById
    View loginLayout1;
    @ViewById
    View loginLayout2;
    @ViewById
    View progress;
    @ViewById
    ScrollView scrollView;
    @RestService
    ChildRestApi restClient;
    @Pref
    AppPreferences prefs;
    @Bean
    ChildDataService userManager;
    @App
    MApplication app;
    /**
     * When true, initViews hides loginLayout1, shows loginLayout2 and fills userAccount with the
     * current account.
     */
    @FragmentArg
    boolean isLogin;

    String telephone, rawPassword, encryptedPassword;

    SharedPreferences sharedPrefs;

    private InputMethodManager inputMethodManager;
    ProgressDialog progressDialog;

    private void openMenuItem(final MenuItem menuItem) {
        if (getSherlockActivity() != null) {
            if (getSherlockActivity() instanceof MainActivity) {
                ((MainActivity) getSherlockActivity()).showFragment(menuItem);
            }
        }
    }

    @AfterViews
    void initViews() {
        // Login and logout both use this template, so the 10-second connect timeout and the
        // android-version parameter set here apply to each; read timeouts keep the factory's
        // defaults.
        RestTemplate template = restClient.getRestTemplate();
        // Set timeout
        HttpComponentsClientHttpRequestFactory httpRequestFactory = new HttpComponentsClientHttpRequestFactory();
        httpRequestFactory.setConnectTimeout(10000);
        template.setRequestFactory(httpRequestFactory);
        restClient.putParam("android-version", MApplication_.getInstance().getVersionName());


        // This is the same preference file LogoActivity reads. The last successful telephone
        // prefills the field with the cursor at its end, and the field stays empty on first use.
        sharedPrefs = getSherlockActivity().getSharedPreferences(
                "version__SharedManager", Context.MODE_PRIVATE);

        String oldTelephone = sharedPrefs.getString("telephone", "");
        userName.setText(oldTelephone);
        userName.setSelection(oldTelephone.length());
        inputMethodManager = (InputMethodManager) getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isLogin) {
            loginLayout1.setVisibility(View.GONE);
            loginLayout2.setVisibility(View.VISIBLE);

            // onLoginResult sets a current user only when exactly one account comes back, so with
            // several accounts this falls back to the stored login name.
            if (app.getCurrentUser() == null) {
                userAccount.setText(prefs.getName().get());
            } else {
                userAccount.setText(app.getCurrentUser().getPhonenumber());
            }
        }

    }

    @UiThread
    void showError(String errorMsg) {
        MessageUtils.showShortToast(getSherlockActivity(), errorMsg);
        loginButton.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Background
    void login(String account, String password) {
        try {
            RestBaseResult<UserInfo> results = restClient.login(
                    account, password, String.valueOf(app.getVersionCode()),
                    "10250001");
            onLoginResult(results);
        } catch (RestClientException e) {
            showError("\u767b\u5f55\u8d85\u65f6");
        }
    }

    @UiThread
    void onLoginResult(RestBaseResult<UserInfo> results) {
        // A null result, a failure flag and a missing item list share one path. The server's
        // message is shown when it is non-empty and a fixed text otherwise, and the button returns
        // so the user can retry.
        if (results == null || !results.isSuccess() || null == results.getItems()) {
            if (results != null && !StringUtil.isEmpty(results.getErrorMessage()))
                MessageUtils.showShortToast(getSherlockActivity(), results.getErrorMessage());
            else
                MessageUtils.showShortToast(getSherlockActivity(), "\u767b\u5f55\u9519\u8bef");
            loginButton.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            return;
        } else if (results.getItems().size() == 0) {
            MessageUtils.showShortToast(getSherlockActivity(), "\u8d26\u53f7\u5f02\u5e38");
            loginButton.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            return;
        }

        // Stop at the first user the data service rejects
        for (UserInfo user : results.getItems()) {
            if (!userManager.validateUserInfo(user)) {
                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
                loginButton.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                return;
            }
        }

        userManager.saveUserInfos(results);

        sharedPrefs.edit().putString("telephone", telephone).commit();
        prefs.getName().put(telephone);
        prefs.getPwd().put(encryptedPassword);
        prefs.isLogin().put(true);

        // Profile preferences come from the first user only, even when several are returned.
        prefs.getUserName().put(results.getItems().get(0).getUsername());
        prefs.getUserType().put(results.getItems().get(0).getUsertypecode());
        prefs.getUserCode().put(results.getItems().get(0).getUsercode());
        prefs.isNutrPlan().put(results.getItems().get(0).isNutplanEnable());

        app.setUserList(results.getItems());
        app.setLoggedIn(true);

        if (results.getItems().size() == 1)
            app.setCurrentUser(results.getItems().get(0));

        // initMenu runs before the menu fragment is built and before getMenuItems().get(1), which
        // needs at least two menu items.
        app.initMenu();

        Intent intent = new Intent("child.action.user.login");

        getActivity().sendBroadcast(intent);

        FragmentTransaction ft = getSherlockActivity().getSupportFragmentManager().beginTransaction();

        MenuFragment_ menuFragment = new MenuFragment_();

        ft.replace(R.id.menu_frame, menuFragment);
        ft.commit();
        MainActivity.firstRun = true;
        // Only a user type equal to the patriarch string opens menu item 1. Any other type gets an
        // error toast, yet the login is already saved and the fragment is still removed.
        if (results.getItems().get(0).getUsertypecode().
                equals(getString(R.string.patriarch))) {
            openMenuItem(app.getMenuItems().get(1));
        } else {
            MessageUtils.showShortToast(getSherlockActivity(), "\u7528\u6237\u7c7b\u578b\u9519\u8bef");
        }

        inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);
        getSherlockActivity().getSupportActionBar().setTitle("\u5171\u80b2\u5b9d");
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        ft = getSherlockActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();

    }

    @Touch
    boolean onUserNameTouch(MotionEvent event, View view) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The scroll is posted 200 ms later instead of running during the touch; returning
            // false leaves the event to the EditText so it still takes focus.
            scrollView.postDelayed(new LoginScrollRunnable(this, view), 200);
        }

        return false;

    }

    @Click
    void showLogoutDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getSherlockActivity());
        alertBuilder.setTitle("\u662f\u5426\u6ce8\u9500\uff1f");
        alertBuilder.setMessage("\u6ce8\u9500\u540e\uff0c\u8be5\u7528\u6237\u672c\u5730\u7f13\u5b58\u7684\u4fe1\u606f\uff08\u5982\u9884\u7ea6\u670d\u836f\u4fe1\u606f\uff0c\u73ed\u7ea7\u7167\u7247\u7b49\uff09\u5c06\u4f1a\u6e05\u9664!");
        alertBuilder.setPositiveButton("\u786e\u5b9a", new LogoutConfirmListener(this));
        alertBuilder.setNegativeButton("\u53d6\u6d88", new LogoutCancelListener(this));
        alertBuilder.create().show();
    }

    @Touch
    boolean onPasswordTouch(MotionEvent event, View view) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollView.postDelayed(new LoginScrollRunnable(this, view), 200);
        }

        return false;

    }

    @Background
    void logout() {
        try {
            RestBaseResult<Object> results = restClient.logOut(prefs.getName().get());
            if (results.isSuccess()) clearUserData();
            else {
                String errorMessage = results.getErrorMessage();
                if (!StringUtil.isEmpty(errorMessage)) {
                    showError(errorMessage);
                }
                progressDialog.dismiss();
            }

        } catch (RestClientException e) {
            showError("\u6ce8\u9500\u8d85\u65f6");
            progressDialog.dismiss();
        }

    }

    @Background
    void clearUserData() {
        NotificationManager notificationManager = (NotificationManager) getSherlockActivity().
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        prefs.clear();
        userManager.clearCachedTables();

        try {
            RabbitMqManager.getInstance().unbindAllTopics(app);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            app.setCurrentUser(null);
            app.setUserList(null);
            app.setLoggedIn(false);
            onLogoutDone();
        }

    }

    @UiThread
    void onLogoutDone() {
        app.initMenu();
        getSherlockActivity().invalidateOptionsMenu();
        FragmentTransaction fragmentTransaction = getSherlockActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.menu_frame, MenuFragment_.builder().createFragment());
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
        progressDialog.dismiss();
        openMenuItem(app.getMenuItems().get(1));

    }

    @Click
    void onAlterPasswordClick() {
        ChangePwdActivity_.intentBuilder(getSherlockActivity()).userCode(prefs.getUserCode().get()).
                phoneNumber(prefs.getName().get()).start();
    }

    @Click
    void onLoginClick() {

        inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);
        telephone = userName.getText().toString();
        rawPassword = password.getText().toString();

        // The checks run in order: both fields filled, exactly 11 characters of user name, at
        // least 6 of password. For example, a 10-character name such as "1234567890" gets the
        // invalid-name toast and no request is sent.
        if (StringUtil.isEmpty(telephone) || StringUtil.isEmpty(rawPassword)) {

            MessageUtils.showShortToast(getSherlockActivity(), "\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");

        } else if (telephone.length() != 11) {

            MessageUtils.showShortToast(getSherlockActivity(), "\u65e0\u6548\u7684\u7528\u6237\u540d");

        } else if (rawPassword.length() < 6) {

            MessageUtils.showShortToast(getSherlockActivity(), "\u5bc6\u7801\u957f\u5ea6\u81f3\u5c116\u4f4d");

        } else {
            loginButton.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            // Only the MD5 hash is sent, and it is what onLoginResult stores as the password; the
            // spinner stays until onLoginResult or showError restores the button.
            encryptedPassword = CommonUtils.md5(rawPassword);
            login(telephone, encryptedPassword);
        }

    }

}
