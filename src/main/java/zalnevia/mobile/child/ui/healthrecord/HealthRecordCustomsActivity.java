/*
 * Collects one set of habit selections for the current user and submits it as a single
 * HealthRecordCustoms. setupViews registers nine option containers in the groups list and attaches
 * per-child callbacks to the sports container. It also builds the save confirmation dialog once.
 * The save menu item shows that dialog. submitRecord walks the groups in list order and turns each
 * checked button into a child item. It refuses to send anything while any group has no checked
 * option.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.HealthRecordManager;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.TagValue;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.view.AutoLineFeedLayout;
import zalnevia.mobile.child.view.AutoRadioGroup;

@EActivity(R.layout.health_record_customs)
@OptionsMenu(R.menu.health_save_view)
public class HealthRecordCustomsActivity extends BaseActivity {

    protected static final String TAG = HealthRecordCustomsActivity.class.getSimpleName();

    @ViewById(R.id.hr_cus_foot_hobby)
    AutoLineFeedLayout footHobbyLayout;

    @ViewById(R.id.hr_cus_eat)
    AutoRadioGroup eatGroup;

    @ViewById(R.id.hr_cus_dinner_time)
    AutoRadioGroup dinnerTimeGroup;

    @ViewById(R.id.hr_cus_bedtime_brush)
    AutoRadioGroup bedtimeBrushGroup;

    @ViewById(R.id.hr_cus_electronic_product)
    AutoRadioGroup electronicProductGroup;

    @ViewById(R.id.hr_cus_sleep_time)
    AutoRadioGroup sleepTimeGroup;

    @ViewById(R.id.hr_cus_independence_sleep)
    AutoRadioGroup independenceSleepGroup;

    @ViewById(R.id.hr_cus_angry)
    AutoRadioGroup angryGroup;

    @ViewById(R.id.hr_cus_like_sports)
    AutoLineFeedLayout likeSportsLayout;

    @ViewById(R.id.hr_cus_like_sports_no)
    CheckBox likeSportsNoBox;

    @Bean
    HealthRecordManager healthRecordService;

    @App
    MApplication app;

    private AlertDialog confirmDialog;

    /**
     * Containers in the order submitRecord checks them; every direct child of each container is
     * cast to CompoundButton there.
     */
    final List<ViewGroup> groups = new ArrayList<ViewGroup>();

    /**
     * Passes every direct child of the container to one HealthRecordCustomsExclusiveCallback bound
     * to this activity; setupViews uses it only for the sports container.
     */
    private void forEachChildWithListener(ViewGroup container) {
        iterateChildren(container, new HealthRecordCustomsExclusiveCallback(this));
    }

    /**
     * The caller's callback is wrapped in a HealthRecordCustomsCheckedCallback, so each child
     * reaches it only through that proxy.
     */
    private void forEachChild(ViewGroup container, CommonCall<View> callback) {
        CommonCall<View> callbackProxy = new HealthRecordCustomsCheckedCallback(this, callback);
        iterateChildren(container, callbackProxy);
    }

    /**
     * Calls onSuccess once per direct child in index order; grandchildren are not visited and an
     * empty container produces no calls.
     */
    private void iterateChildren(ViewGroup container, CommonCall<View> callback) {
        for (int i = 0; i < container.getChildCount(); i++) {
            callback.onSuccess(container.getChildAt(i));
        }
    }

    @AfterViews
    void setupViews() {
        setTitleText("录入生活习惯");

        // Registration order decides validation order, so the first group in this list with
        // nothing checked is the one named in the error.
        groups.add(footHobbyLayout);
        groups.add(eatGroup);
        groups.add(dinnerTimeGroup);
        groups.add(bedtimeBrushGroup);
        groups.add(electronicProductGroup);
        groups.add(sleepTimeGroup);
        groups.add(independenceSleepGroup);
        groups.add(angryGroup);
        groups.add(likeSportsLayout);

        forEachChildWithListener(likeSportsLayout);

        // Created once and reused by showConfirmDialog, which therefore must not run before
        // setupViews has assigned it.
        confirmDialog = MessageUtils.createSaveConfirmDialog(this, new HealthRecordCustomsDialogCallback(this));
    }

    /**
     * Builds a parent record carrying the user's HA number and adds one child item per checked
     * button. The child's parent code comes from the group's tag value and its item code from the
     * button's tag. For example, two checked boxes in the eat group add two items sharing that
     * group's code. The first group with nothing checked stops the loop, shows the error and
     * returns, so the partly filled record is dropped and nothing is sent.
     */
    final void submitRecord() {
        HealthRecordCustoms record = new HealthRecordCustoms();
        record.setHaNumbers(app.getCurrentUser().getHanumbers());

        try {
            for (int i = 0; i < groups.size(); i++) {
                ViewGroup group = groups.get(i);
                // Reads the group's code and name from its tag; any SystemException raised here is
                // handled by the same catch as the empty-group check.
                TagValue groupItem = CommonUtils.parseTagValue(group);
                boolean noneChecked = true;

                for (int j = 0; j < group.getChildCount(); j++) {
                    // Assumes every child is a CompoundButton; any other child type throws
                    // ClassCastException, which this catch does not handle.
                    CompoundButton button = (CompoundButton) group.getChildAt(j);
                    if (button.isChecked()) {
                        HealthRecordCustoms item = new HealthRecordCustoms();
                        item.setItemParentCode(groupItem.getCode());
                        // The button's tag must be a String, or this cast fails.
                        item.setItemCode((String) button.getTag());
                        record.getItemList().add(item);
                        noneChecked = false;
                    }
                }

                if (noneChecked) {
                    throw new SystemException("请至少选择一条[" + groupItem.getName() + "]");
                }
            }
        } catch (SystemException ex) {
            ErrorReporter.showError(this, ex);
            return;
        }

        // Only reached when every registered group has at least one checked option.
        healthRecordService.saveCustomsWithDialog(record, new HealthRecordCustomsSaveCallback(this));
    }

    @OptionsItem(R.id.hr_menu_view)
    void openHistory() {
        HealthRecordCustomsViewActivity_.intentBuilder(this).start();
    }

    @OptionsItem(R.id.hr_menu_save)
    void showConfirmDialog() {
        confirmDialog.show();
    }

    /**
     * Acts only when the click leaves the box checked; unchecking it does nothing. Each child of
     * the sports container is passed, through the checked-callback proxy, to a
     * HealthRecordCustomsCheckCallback that holds this box.
     */
    @Click(R.id.hr_cus_like_sports_no)
    void onLikeSportsNoClick(View sender) {
        CompoundButton button = (CompoundButton) sender;
        if (button.isChecked()) {
            forEachChild(likeSportsLayout, new HealthRecordCustomsCheckCallback(this, button));
        }
    }
}
