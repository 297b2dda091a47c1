/*
 * Main health record screen for the selected child. It shows the child's name, age and portrait,
 * loads the health history into three text views, and opens the info, customs and estimates
 * screens only when a child is selected. A broadcast receiver, registered after injection and
 * unregistered in onDestroy, reacts to the child selection action. The history dialog lets the
 * user edit three history items. collectHistory turns non-empty entries into
 * HealthRecordInfoHistory records, and fillHistory writes loaded results back into views by
 * matching each view's tag to an item name.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jodd.datetime.JDateTime;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.HealthRecordInfoHistory;
import zalnevia.mobile.child.data.HealthRecordManager;
import zalnevia.mobile.child.data.PortraitLoader;
import zalnevia.mobile.child.ui.BaseFragment;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ScreenInfo;
import zalnevia.mobile.child.util.StringUtils;

@EFragment(R.layout.health_record_main)
public class HealthRecordFragment
    extends BaseFragment
{

    protected final static String logTag = HealthRecordFragment.class.getSimpleName();
    @App
    MApplication app;
    @Bean
    HealthRecordManager recordService;
    @Bean
    PortraitLoader portraitLoader;
    @ViewById(R.id.hr_main_portrait)
    ImageView portraitView;
    @ViewById(R.id.hr_main_child_name)
    TextView childNameView;
    @ViewById(R.id.hr_main_child_age)
    TextView childAgeView;
    @ViewById(R.id.hr_history_anamnesis_view)
    TextView anamnesisView;
    @ViewById(R.id.hr_history_fhx_view)
    TextView fhxView;
    @ViewById(R.id.hr_history_allergic_view)
    TextView allergicView;
    /**
     * These three are cached by refreshChild and used when showHistoryDialog builds its header.
     */
    private String childAge;
    private String childName;
    private JDateTime birthDate;
    /**
     * Holds the most recent dialog; each showHistoryDialog call replaces it.
     */
    Dialog historyDialog;
    /**
     * Created with the fragment and holding it; registerChildReceiver registers it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver selectChildReceiver = new ChildSelectReceiver(this);

    void refreshChild(String fragmentName)
    {
        // With no current user the method returns before touching any view, so the screen keeps
        // whatever it showed.
        if (app == null || app.getCurrentUser() == null) {
            return;
        }

        Log.i(logTag, "选择幼儿:" + app.getCurrentUser().getChildname());

        String strBirthday = app.getCurrentUser().getBirthday();
        birthDate = recordService.parseDate(strBirthday);
        // The age text comes from the parsed birthday; showHistoryDialog falls back to it alone
        // when birthDate is null.
        childAge = CommonUtils.getAgeText(birthDate);
        childName = app.getCurrentUser().getChildname();

        childNameView.setText(childName);
        childAgeView.setText(childAge);

        HealthRecordInfo request = new HealthRecordInfo();
        request.setHaNumbers(app.getCurrentUser().getHanumbers());

        // fragmentName travels with the callback, so it reaches the code that handles the loaded
        // history.
        recordService.loadHealthHistory(request, new HealthRecordFragmentCallback(this, fragmentName));

        portraitLoader.loadPortrait(app.getCurrentUser(), portraitView);
    }

    void fillHistory(List<HealthRecordInfoHistory> historyList, TextView view)
    {
        // Each target view carries its history item name as a tag; a null tag matches nothing, but
        // an entry with a null item name throws NullPointerException below.
        String itemName = (String) view.getTag();

        for (HealthRecordInfoHistory history : historyList) {
            if (history.getInfoItemName().equals(itemName)) {
                // There is no break: when several entries share the name the last one's result
                // stays, and with no match the text is left unchanged.
                view.setText(history.getResult());
            }
        }
    }

    void collectHistory(HealthRecordInfo healthRecordInfo, EditText editText)
    {
        HealthRecordInfoHistory history = new HealthRecordInfoHistory();

        String itemName = (String) editText.getTag();
        String content = editText.getText().toString();

        // Untagged editors and empty fields add nothing, so only filled-in items are collected.
        if (StringUtils.isEmpty(itemName) || StringUtils.isEmpty(content)) {
            return;
        }

        history.setHaNumbers(app.getCurrentUser().getHanumbers());
        history.setInfoItemName(itemName);
        history.setResult(content);

        // getHistorys() must return a non-null, mutable list for the record to be appended.
        healthRecordInfo.getHistorys().add(history);
    }

    private boolean checkChildSelected(MApplication app)
    {
        // Returns true when no child is selected, after showing the notice; callers treat true as
        // a reason to stop.
        if (app == null || app.getCurrentUser() == null) {
            MessageUtils.showInfoCroutonNoClear(getSherlockActivity(), "请选择幼儿！");
            return true;
        }

        return false;
    }

    final void resetHistoryViews()
    {
        // All three are set to the same placeholder text.
        anamnesisView.setText("无");
        fhxView.setText("无");
        allergicView.setText("无");
    }

    void showNoRecordTip()
    {
        MessageUtils.showInfoCroutonNoClear(getSherlockActivity(), "暂无健康档案史记录！");
    }

    @Click(R.id.hr_main_history)
    final void showHistoryDialog()
    {
        historyDialog = MessageUtils.createCenteredDialog(getSherlockActivity(), R.style.hr_dialog);

        LayoutInflater inflater = LayoutInflater.from(getSherlockActivity());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.health_record_history_info, null);

        // The dialog width is 80% of the screen width, truncated: a 720-pixel screen gives 576;
        // the height matches the parent.
        int dialogWidth = (int) (ScreenInfo.getInstance(getActivity()).width * 0.8);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        historyDialog.setContentView(layout, params);

        TextView userInfoView = (TextView) layout.findViewById(R.id.hr_history_child_info);
        // With birthDate null only the age appears; otherwise it shows the name, the birth year,
        // month and day, and the age in parentheses.
        userInfoView.setText(null == birthDate ? childAge : String.format("%s %s年%s月%s日 (%s)", childName, birthDate.getYear(), birthDate.getMonth(), birthDate.getDay(), childAge));

        // These local EditTexts shadow the fields of the same names; the save listener gets the
        // dialog's editors, not the main screen's TextViews.
        EditText anamnesisView = (EditText) layout.findViewById(R.id.hr_history_anamnesis);
        EditText fhxView = (EditText) layout.findViewById(R.id.hr_history_fhx);
        EditText allergicView = (EditText) layout.findViewById(R.id.hr_history_allergic);

        Button definiteButton = (Button) layout.findViewById(R.id.hr_history_definite);
        Button cancelButton = (Button) layout.findViewById(R.id.hr_history_cancel);

        cancelButton.setOnClickListener(new HealthRecordFragmentDismissClickListener(this));
        definiteButton.setOnClickListener(new HealthRecordSaveClickListener(this, anamnesisView, fhxView, allergicView));

        historyDialog.show();
    }

    @Click(R.id.hr_main_info)
    void openInfo()
    {
        if (checkChildSelected(app)) {
            return;
        }

        HealthRecordInfoActivity_.create(getSherlockActivity()).start();
    }

    @Click(R.id.hr_main_customs)
    void openCustoms()
    {
        if (checkChildSelected(app)) {
            return;
        }

        HealthRecordCustomsActivity_.intentBuilder(getSherlockActivity()).start();
    }

    @Click(R.id.hr_main_estimates)
    void openEstimates()
    {
        if (checkChildSelected(app)) {
            return;
        }

        HealthRecordEstimatesActivity_.intentBuilder(getSherlockActivity()).start();
    }

    @AfterInject
    void registerChildReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("child.action.selectchild");
        // Registered on the hosting activity, so onDestroy must unregister it from that same
        // activity, or it stays registered after the fragment is gone.
        getSherlockActivity().registerReceiver(selectChildReceiver, filter);
    }

    @AfterViews
    void refresh()
    {
        // Runs after the views are bound because refreshChild writes to childNameView and
        // childAgeView; an empty fragment name is passed.
        refreshChild("");
    }

    @Override
    public void onDestroy()
    {
        getSherlockActivity().unregisterReceiver(selectChildReceiver);
        super.onDestroy();
    }
}
