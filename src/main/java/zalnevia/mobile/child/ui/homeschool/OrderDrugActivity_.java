/*
 * Wires OrderDrugActivity into the AndroidAnnotations runtime. onCreate injects the REST client,
 * the repository and the intent extras before the base onCreate runs. It then sets the layout,
 * which triggers onViewChanged: that binds every view field, attaches the save-button and
 * row-click listeners, and calls setupViews. The base class's background and UI-thread methods are
 * overridden to queue work on BackgroundExecutor or post it to a main-looper Handler, so their
 * callers return immediately.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.data.ChildRestApiImpl;
import zalnevia.mobile.child.view.ListViewForScroll;

public final class OrderDrugActivity_ extends OrderDrugActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * The notifier swap sends the listener registered in init_ to this activity's own notifier,
     * and the previous notifier is restored afterwards. setContentView comes last so that view
     * binding runs only after extras and services are ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.order_drug_new);
    }

    /**
     * restService must be assigned before initRestClient configures its template, and readExtras
     * runs before kgCode or childCode are needed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restService = new ChildRestApiImpl(this);
        orderRepository = ChildRepositoryImpl.create(this);
        readExtras();
        initRestClient();
    }

    public static OrderDrugIntentBuilder createBuilder(Fragment fragment) {
        return new OrderDrugIntentBuilder(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.order_drug, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The superclass gets the first chance to handle the item; here only R.id.commit is handled,
     * and it maps to onCommitClick.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_ = true;
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.commit:
                onCommitClick();
                break;
            default:
                result_ = false;
                break;
        }
        return result_;
    }

    /**
     * A key missing from the extras leaves its field unchanged. A null extras bundle leaves all
     * three fields unchanged.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("kgCode")) {
                kgCode = extras_.getString("kgCode");
            }
            if (extras_.containsKey("childCode")) {
                childCode = extras_.getString("childCode");
            }
            if (extras_.containsKey("childName")) {
                childName = extras_.getString("childName");
            }
        }
    }

    /**
     * Maps the layout ids onto the fields, for example checkBox1 to checkBox4 onto daytimeBox1 to
     * daytimeBox4 and drug_way onto wayGroup. The save button's listener is attached only if that
     * view exists. setupViews runs last because it uses every bound view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        manufacturerInput = ((EditText) hasViews.findViewById(R.id.drug_manufacturer));
        wayOneButton = ((RadioButton) hasViews.findViewById(R.id.way_1));
        drugNameInput = ((AutoCompleteTextView) hasViews.findViewById(R.id.drug_name));
        daytimeBox4 = ((CheckBox) hasViews.findViewById(R.id.checkBox4));
        daytimeBox2 = ((CheckBox) hasViews.findViewById(R.id.checkBox2));
        drugListView = ((ListViewForScroll) hasViews.findViewById(R.id.drug_listview));
        dateView = ((TextView) hasViews.findViewById(R.id.drug_date));
        listDivider = ((TextView) hasViews.findViewById(R.id.lv_line));
        doseInput = ((EditText) hasViews.findViewById(R.id.drug_dose));
        countInput = ((EditText) hasViews.findViewById(R.id.drug_count));
        daytimeBox3 = ((CheckBox) hasViews.findViewById(R.id.checkBox3));
        wayGroup = ((RadioGroup) hasViews.findViewById(R.id.drug_way));
        daytimeBox1 = ((CheckBox) hasViews.findViewById(R.id.checkBox1));
        childNameView = ((TextView) hasViews.findViewById(R.id.child_name));
        {
            View view = hasViews.findViewById(R.id.save);
            if (view!= null) {
                view.setOnClickListener(new OrderDrugActivityClickListener(this));
            }
        }
        if (drugListView!= null) {
            drugListView.setOnItemClickListener(new OrderDrugListItemClickListener(this));
        }
        setupViews();
    }

    /**
     * Each setContentView overload notifies after the content is set, so the fields are rebound to
     * the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A replacement intent re-reads the extras into kgCode, childCode and childName.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Posting makes the label update run on the UI thread even when the caller is the background
     * loader.
     */
    @Override
    public void setDaytimeLabels(final List<String> labels) {
        handler_.post(new OrderDrugListRunnable(this, labels));
    }

    @Override
    public void showMessage(final String message) {
        handler_.post(new OrderDrugMessageRunnable(this, message));
    }

    /**
     * Both task methods return at once; the base-class body runs inside the queued task.
     */
    @Override
    public void loadDaytimeOptions() {
        BackgroundExecutor.execute(new OrderDrugLoadTask(this, "", 0, ""));
    }

    @Override
    public void uploadOrders() {
        BackgroundExecutor.execute(new OrderDrugUploadTask(this, "", 0, ""));
    }

    void superSetDaytimeLabels(List<String> labels) {
        super.setDaytimeLabels(labels);
    }

    void superShowMessage(String message) {
        super.showMessage(message);
    }

    void superLoadDaytimeOptions() {
        super.loadDaytimeOptions();
    }

    void superUploadOrders() {
        super.uploadOrders();
    }
}
