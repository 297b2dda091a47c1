/*
 * Completes LoginFragment with its collaborators and threading. init runs inside onCreate while
 * this fragment's notifier is active; it creates the preferences, REST client and data repository
 * and reads the isLogin argument. onViewCreated then triggers onViewChanged, which looks up the
 * views, attaches the listeners and calls initViews. The overrides of login, logout and
 * clearUserData hand work to BackgroundExecutor, while showError, onLoginResult and onLogoutDone
 * post to a main-looper Handler. The tasks and runnables come back through the static callSuper
 * methods, which run the base class bodies.
 */
package zalnevia.mobile.child.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildRestApiImpl;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.model.rest.RestBaseResult;

public final class LoginFragment_ extends LoginFragment
    implements HasViews, OnViewChangedListener
{

    public LoginFragment_()
    {
        notifier = new OnViewChangedNotifier();
        // Bound to the main looper, so posted runnables run on the UI thread no matter which
        // thread posts them, including the background tasks.
        handler = new Handler(Looper.getMainLooper());
    }

    private void init(Bundle bundle)
    {
        // The preferences, REST client and repository are created here, before super.onCreate, so
        // they exist before onViewChanged calls initViews, which uses the REST client and
        // preferences.
        prefs = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        app = MApplication_.getInstance();
        restClient = new ChildRestApiImpl(getActivity());
        userManager = ChildRepositoryImpl.create(getActivity());
    }

    public static LoginFragmentBuilder newBuilder()
    {
        return new LoginFragmentBuilder();
    }

    private void readArguments()
    {
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            if(bundle.containsKey("isLogin"))
                isLogin = bundle.getBoolean("isLogin");
        }
    }

    @Override
    public void showError(String errorMsg)
    {
        // Posted rather than run directly because the base login and logout call showError from a
        // background thread, and its body touches views.
        handler.post(new LoginMessageRunnable(this, errorMsg));
    }

    @Override
    public void login(String account, String password)
    {
        BackgroundExecutor.execute(new LoginAuthTask(this, "", 0, "", account, password));
    }

    @Override
    public void onLoginResult(RestBaseResult<UserInfo> results)
    {
        // The base login invokes this from its background thread, so the view work is posted to
        // the UI thread.
        handler.post(new LoginResultRunnable(this, results));
    }

    @Override
    public void logout()
    {
        BackgroundExecutor.execute(new LogoutTask(this, "", 0, ""));
    }

    @Override
    public void clearUserData()
    {
        BackgroundExecutor.execute(new ClearUserDataTask(this, "", 0, ""));
    }

    @Override
    public void onLogoutDone()
    {
        // clearUserData calls this from a background task, so the fragment transaction and dialog
        // work are posted.
        handler.post(new LogoutDoneRunnable(this));
    }

    @Override
    public View findViewById(int i)
    {
        // Returns null outside the onCreateView to onDestroyView window, so lookups made then
        // leave fields null.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(view == null)
            view = inflater.inflate(R.layout.login, container, false);
        rootView = view;
        return view;
    }

    @Override
    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Any lookup can return null when an id is missing, which is why listeners are attached
        // only after null checks. initViews runs last and dereferences userName unconditionally,
        // so the login layout must contain user_name.
        scrollView = (ScrollView)hasViews.findViewById(R.id.login_sv);
        loginLayout1 = hasViews.findViewById(R.id.login_1);
        userName = (EditText)hasViews.findViewById(R.id.user_name);
        password = (EditText)hasViews.findViewById(R.id.user_pwd);
        loginButton = (TextView)hasViews.findViewById(R.id.login);
        loginLayout2 = hasViews.findViewById(R.id.login_2);
        progress = hasViews.findViewById(R.id.progress);
        logoutButton = (TextView)hasViews.findViewById(R.id.logout);
        userAccount = (TextView)hasViews.findViewById(R.id.user_account);
        alterPasswordButton = (TextView)hasViews.findViewById(R.id.alter_password);
        if(logoutButton != null)
            logoutButton.setOnClickListener(new LogoutClickListener(this));
        if(alterPasswordButton != null)
            alterPasswordButton.setOnClickListener(new AlterPasswordClickListener(this));
        if(loginButton != null)
            loginButton.setOnClickListener(new LoginButtonClickListener(this));
        if(userName != null)
            userName.setOnTouchListener(new UserNameTouchListener(this));
        if(password != null)
            password.setOnTouchListener(new PasswordTouchListener(this));
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        notifier.notifyViewChanged(this);
    }

    // Entry points for the posted runnables and background tasks: run the base class's work.
    static void callSuperLogin(LoginFragment_ fragment, String account, String password)
    {
        fragment.superLogin(account, password);
    }

    static void callSuperShowError(LoginFragment_ fragment, String errorMsg)
    {
        fragment.superShowError(errorMsg);
    }

    static void callSuperOnLoginResult(LoginFragment_ fragment, RestBaseResult<UserInfo> results)
    {
        fragment.superOnLoginResult(results);
    }

    static void callSuperLogout(LoginFragment_ fragment)
    {
        fragment.superLogout();
    }

    static void callSuperClearUserData(LoginFragment_ fragment)
    {
        fragment.superClearUserData();
    }

    static void callSuperOnLogoutDone(LoginFragment_ fragment)
    {
        fragment.superOnLogoutDone();
    }

    /**
     * The static methods cannot make super calls, so each one goes through one of these private
     * bridges. Each bridge reaches the LoginFragment body instead of this class's override, which
     * would only schedule the work again.
     */
    private void superLogin(String account, String password)
    {
        super.login(account, password);
    }

    private void superShowError(String errorMsg)
    {
        super.showError(errorMsg);
    }

    private void superOnLoginResult(RestBaseResult<UserInfo> results)
    {
        super.onLoginResult(results);
    }

    private void superLogout()
    {
        super.logout();
    }

    private void superClearUserData()
    {
        super.clearUserData();
    }

    private void superOnLogoutDone()
    {
        super.onLogoutDone();
    }

    private View rootView;
    private final OnViewChangedNotifier notifier;
    private Handler handler;
}
