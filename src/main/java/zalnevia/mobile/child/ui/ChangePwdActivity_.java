/*
 * Extends ChangePwdActivity and wires it at runtime. During onCreate it registers itself for view
 * callbacks, creates the REST client and repository, reads the userCode and phoneNumber extras and
 * configures the client, all before the base onCreate. setContentView then triggers onViewChanged,
 * which finds the views, attaches the click and touch listeners and calls initViews.
 * changePassword is moved to a BackgroundExecutor task and showToast to a main-thread Handler;
 * both reach the base code through the super... methods.
 */
package zalnevia.mobile.child.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.data.ChildRestApiImpl;
import zalnevia.mobile.child.model.ChangePwd;

public final class ChangePwdActivity_ extends ChangePwdActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so that showToast can be called from the background task.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ChangePwdActivityBuilder intentBuilder(Context context) {
        return new ChangePwdActivityBuilder(context);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // restClient has to exist before setupRestClient, which reads its RestTemplate and adds
        // parameters.
        restClient = new ChildRestApiImpl(this);
        userService = ChildRepositoryImpl.create(this);
        loadExtras();
        setupRestClient();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("userCode")) {
                userCode = extras_.getString("userCode");
            }
            if (extras_.containsKey("phoneNumber")) {
                phoneNumber = extras_.getString("phoneNumber");
            }
        }
    }

    @Override
    public void changePassword(final ChangePwd pwd) {
        BackgroundExecutor.execute(new ChangePwdTask(this, "", 0, "", pwd));
    }

    @Override
    public void showToast(final String content) {
        mainHandler.post(new ChangePwdToastRunnable(this, content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in initialize attaches to it. The
        // previous notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView fires viewNotifier,
        // which calls onViewChanged.
        setContentView(R.layout.change_pwd);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the layout, so listeners are attached only
        // to the views that were found.
        scrollView = (ScrollView) hasViews.findViewById(R.id.change_sv);
        oldPwdInput = (EditText) hasViews.findViewById(R.id.old_pwd);
        // The confirmation field is new_pwd_2 and the new-password field is new_pwd_1.
        confirmPwdInput = (EditText) hasViews.findViewById(R.id.new_pwd_2);
        newPwdInput = (EditText) hasViews.findViewById(R.id.new_pwd_1);
        View view_commit = hasViews.findViewById(R.id.commit);
        if (view_commit != null) {
            view_commit.setOnClickListener(new ChangePwdClickListener(this));
        }
        if (newPwdInput != null) {
            newPwdInput.setOnTouchListener(new NewPwdTouchListener(this));
        }
        if (confirmPwdInput != null) {
            confirmPwdInput.setOnTouchListener(new ConfirmPwdTouchListener(this));
        }
        if (oldPwdInput != null) {
            oldPwdInput.setOnTouchListener(new OldPwdTouchListener(this));
        }
        // Called last, once every view field has been assigned.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so the views are looked up again whenever the
        // content is replaced.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so userCode and phoneNumber follow the newest intent; a key that is
        // absent keeps its earlier value.
        loadExtras();
    }

    // Entry points for the posted runnable and the background task: run the base class's work.
    void superShowToast(String content) {
        super.showToast(content);
    }

    void superChangePassword(ChangePwd pwd) {
        super.changePassword(pwd);
    }
}
