/*
 * Lets a parent book medicine entries for one child on the date from
 * CommonUtils.getTomorrowString. The form builds OrderDrug entries in todayDrugs, and drugAdapter
 * shows that same list. The commit menu item uploads the list through restService and, on success,
 * stores it through orderRepository. setupViews loads the stored entries, starts a background
 * fetch of the time-of-day labels, and registers a receiver for "drug_delete" broadcasts;
 * onDestroy unregisters it. editingIndex decides whether a save overwrites a listed entry or adds
 * a new one. isSaved records whether the list changed since loading or the last successful upload,
 * so the back key can offer to upload first.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.data.ChildRestApi;
import zalnevia.mobile.child.adapter.DrugAdapter;
import zalnevia.mobile.child.model.OrderDrug;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.view.ListViewForScroll;

/**
 * 药品预订
 */
@OptionsMenu(R.menu.order_drug)
@EActivity(R.layout.order_drug_new)
public class OrderDrugActivity extends BaseActivity {
    /**
     * Read from the launching intent's extras. kgCode is sent to the server to fetch the
     * time-of-day labels, childCode keys the repository lookups and is stamped on every entry, and
     * childName is only displayed.
     */
    @Extra
    String kgCode;
    @Extra
    String childCode;
    @Extra
    String childName;

    /**
     * Runs after injection and before any view exists. It gives the REST template an
     * HTTP-components request factory with a 10000 ms connect timeout and adds an android-version
     * parameter carrying the app's version name. It must have run before loadDaytimeOptions or
     * uploadOrders sends a request.
     */
    @AfterInject
    void initRestClient() {
        RestTemplate restTemplate = this.restService.getRestTemplate();
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        requestFactory.setConnectTimeout(10000);
        restTemplate.setRequestFactory(requestFactory);
        restService.putParam("android-version", MApplication_.getInstance().getVersionName());
    }

    @ViewById
    TextView childNameView;
    @ViewById
    TextView dateView;
    @ViewById
    TextView listDivider;
    @ViewById
    ListViewForScroll drugListView;

    @ViewById
    AutoCompleteTextView drugNameInput;
    @ViewById
    EditText doseInput;
    @ViewById
    EditText manufacturerInput;
    @ViewById
    EditText countInput;
    @ViewById
    RadioGroup wayGroup;
    @ViewById
    RadioButton wayOneButton;
    /**
     * Four fixed time-of-day boxes. setDaytimeLabels relabels and shows as many of them as the
     * server returned, and the labels of the checked boxes become an entry's daytime string.
     */
    @ViewById
    CheckBox daytimeBox1;
    @ViewById
    CheckBox daytimeBox2;
    @ViewById
    CheckBox daytimeBox3;
    @ViewById
    CheckBox daytimeBox4;

    @RestService
    ChildRestApi restService;
    @Bean
    ChildDataService orderRepository;

    DrugAdapter drugAdapter;
    /**
     * Index in todayDrugs of the entry being edited. Any value at or beyond the list size makes
     * the next save add a new entry.
     */
    private int editingIndex;
    /**
     * Set once in setupViews; used for the repository lookup and stamped on every new entry.
     */
    private String serviceDate;
    ProgressDialog progressDialog;
    List<String> daytimeOptions;

    /**
     * Entries for serviceDate. The list object is shared with drugAdapter, so a list position
     * equals an adapter row.
     */
    List<OrderDrug> todayDrugs = null;
    List<OrderDrug> historyDrugs = null;
    List<String> drugNames;
    /**
     * Becomes false after every add or edit and true again after a successful upload; onKeyDown
     * reads it.
     */
    private boolean isSaved = true;

    /**
     * Registered for the "drug_delete" action in setupViews and unregistered in onDestroy.
     */
    private BroadcastReceiver drugDeleteReceiver = new OrderDrugDeleteReceiver(this);

    /**
     * Handles a tap on a row of drugListView. It copies that entry back into the form and stores
     * its index, so the next save overwrites the entry instead of adding one. The way radio is
     * matched only against wayOneButton's text. A box is checked when the stored daytime string
     * contains that box's label; for example, stored "A,C" with box labels A, B, C checks boxes 1
     * and 3.
     */
    @ItemClick
    void showDrugForEdit(int position) {
        final OrderDrug drug = todayDrugs.get(position);
        drugNameInput.setText(drug.getDrugName());
        // Puts the cursor after the last character of the name.
        drugNameInput.setSelection(drug.getDrugName().length());
        doseInput.setText(drug.getDrugDose());
        if(drug.getDrugWay().equals(wayOneButton.getText().toString()))
            wayOneButton.setChecked(true);
        else
            wayOneButton.setChecked(false);
        manufacturerInput.setText(drug.getDrugManufacturer());
        countInput.setText(drug.getOrderCount());

        String daytime = drug.getDrugDaytime();
        // All boxes are cleared first so that checks left from a previously shown entry do not
        // stay on.
        daytimeBox1.setChecked(false);
        daytimeBox2.setChecked(false);
        daytimeBox3.setChecked(false);
        daytimeBox4.setChecked(false);

        if(daytime.contains(daytimeBox1.getText()))
            daytimeBox1.setChecked(true);
        if(daytime.contains(daytimeBox2.getText()))
            daytimeBox2.setChecked(true);
        if(daytime.contains(daytimeBox3.getText()))
            daytimeBox3.setChecked(true);
        if(daytime.contains(daytimeBox4.getText()))
            daytimeBox4.setChecked(true);

        // Highlights the row and makes onAddDrugClick take its in-place update branch.
        this.editingIndex = position;
        this.drugAdapter.setSelectedPosition(position);
    }

    /**
     * Runs on the main thread, because the subclass posts it to the main looper. For 1 to 4 labels
     * it writes each label onto a box in order and makes those boxes visible. Any other count,
     * including five or more, changes nothing, so the boxes keep the text and visibility the
     * layout gave them.
     */
    @UiThread
    void setDaytimeLabels(List<String> labels){
        int labelCount = labels.size();
        if(labelCount == 1){
            daytimeBox1.setText(labels.get(0));
            daytimeBox1.setVisibility(View.VISIBLE);
        }else if(labelCount == 2){
            daytimeBox1.setText(labels.get(0));
            daytimeBox2.setText(labels.get(1));
            daytimeBox1.setVisibility(View.VISIBLE);
            daytimeBox2.setVisibility(View.VISIBLE);
        }else if(labelCount == 3){
            daytimeBox1.setText(labels.get(0));
            daytimeBox2.setText(labels.get(1));
            daytimeBox3.setText(labels.get(2));
            daytimeBox1.setVisibility(View.VISIBLE);
            daytimeBox2.setVisibility(View.VISIBLE);
            daytimeBox3.setVisibility(View.VISIBLE);
        }else if(labelCount == 4){
            daytimeBox1.setText(labels.get(0));
            daytimeBox2.setText(labels.get(1));
            daytimeBox3.setText(labels.get(2));
            daytimeBox4.setText(labels.get(3));
            daytimeBox1.setVisibility(View.VISIBLE);
            daytimeBox2.setVisibility(View.VISIBLE);
            daytimeBox3.setVisibility(View.VISIBLE);
            daytimeBox4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs once the views are bound; every step here needs the view fields.
     */
    @AfterViews
    void setupViews(){
        // 注册服药单删除消息
        IntentFilter drugDeleteFilter = new IntentFilter();
        drugDeleteFilter.addAction("drug_delete");
        this.registerReceiver(drugDeleteReceiver, drugDeleteFilter);

        // Returns at once; the labels arrive later through setDaytimeLabels.
        loadDaytimeOptions();
        setTitleText("预约服药");
        childNameView.setText(childName);
        serviceDate = CommonUtils.getTomorrowString();
        dateView.setText("服药时间: " + serviceDate);

        // Both lists come from local storage; only todayDrugs is filtered by serviceDate.
        historyDrugs = orderRepository.loadOrderDrugsByChild(childCode);
        todayDrugs = orderRepository.loadOrderDrugs(childCode, serviceDate);
        editingIndex = todayDrugs.size();
        // The divider shows only when there are rows below it.
        if(todayDrugs.size() != 0) {
            isSaved = true;
            listDivider.setVisibility(View.VISIBLE);
        }
        // The adapter wraps the same list object that onAddDrugClick mutates.
        drugAdapter = new DrugAdapter(OrderDrugActivity.this, todayDrugs);
        drugListView.setAdapter(drugAdapter);

        drugNameInput.setOnFocusChangeListener(new OrderDrugFocusListener(this));
        //无文字弹框提示
        drugNameInput.setThreshold(0);
        drugNameInput.addTextChangedListener(new OrderDrugTextWatcher(this));
        drugNameInput.setOnItemClickListener(new OrderDrugSuggestionClickListener(this));

    }

    /**
     * Lets the background upload show a message from the main thread.
     */
    @UiThread
    void showMessage(String message) {
        MessageUtils.showInfoCrouton(OrderDrugActivity.this, message);
    }

    /**
     * Runs on a background thread. A null result, an empty list, or a RestClientException
     * (including the 10 s connect timeout) leaves the boxes unchanged and shows no message.
     */
    @Background
    void loadDaytimeOptions(){
        try {
            final RestBaseResult<String> baseResult = restService.queryOrderDrugTime(this.kgCode);
            if(baseResult != null && baseResult.getItems() != null && baseResult.getItems().size() != 0){
                setDaytimeLabels(baseResult.getItems());
            }
        }catch (RestClientException e){
        }
    }

    /**
     * Checks the form in a fixed order and shows only the first failing rule. The rules are: name,
     * dose and manufacturer each non-empty and at most 15 characters, a way selected, a count
     * entered, and at least one time box checked. It then joins the checked labels in box order,
     * rejects a count longer than two characters, and requires the count to equal the number of
     * checked boxes. For example, boxes 1 and 3 checked gives "label1,label3", so the count must
     * be "2".
     */
    @Click
    void onAddDrugClick(){
        String name = drugNameInput.getText().toString();
        String dose = doseInput.getText().toString();
        // Android returns -1 when no radio button in the group is checked.
        int wayId = this.wayGroup.getCheckedRadioButtonId();
        String manufacturer = manufacturerInput.getText().toString();
        String count = countInput.getText().toString();

        if(StringUtil.isEmpty(name))
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"药物名称为空");
        else if(name.length() > 15)
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"药物名称超过15个字符");
        else if(wayId == -1)
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"服用方式未选择");
        else if(StringUtil.isEmpty(dose))
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"药物剂量为空");
        else if(dose.length() > 15)
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"药物剂量超过15个字符");
        else if(StringUtil.isEmpty(manufacturer))
            MessageUtils.showInfoCrouton(OrderDrugActivity.this, "生产厂商为空");
        else if(manufacturer.length() > 15)
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"生产厂商超过15个字符");
        else if(StringUtil.isEmpty(count))
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"服药次数为空");
        else if(!daytimeBox1.isChecked() && !daytimeBox2.isChecked() && !daytimeBox3.isChecked() && !daytimeBox4.isChecked())
            MessageUtils.showInfoCrouton(OrderDrugActivity.this, "请选择服药时间");
        else{
            // The checked button's text, not its id, is what gets stored as the way.
            RadioButton wayButton = (RadioButton)this.wayGroup.findViewById(wayId);
            String way = wayButton.getText().toString();

            int countInt = 0;
            // A comma is added only before the second and later labels, so the string has no
            // leading comma.
            StringBuffer sb = new StringBuffer();
            if(daytimeBox1.isChecked()) {
                if(StringUtil.isEmpty(sb.toString()))sb.append(daytimeBox1.getText()); else  {sb.append(","); sb.append(daytimeBox1.getText()); }
                countInt++;
            }
            if(daytimeBox2.isChecked()){
                if(StringUtil.isEmpty(sb.toString()))sb.append(daytimeBox2.getText());else  {sb.append(","); sb.append(daytimeBox2.getText()); }
                countInt++;
            }
            if(daytimeBox3.isChecked()){
                if(StringUtil.isEmpty(sb.toString()))sb.append(daytimeBox3.getText());else  {sb.append(","); sb.append(daytimeBox3.getText()); }
                countInt++;
            }
            if(daytimeBox4.isChecked()){
                if(StringUtil.isEmpty(sb.toString()))sb.append(daytimeBox4.getText());else  {sb.append(","); sb.append(daytimeBox4.getText()); }
                countInt++;
            }

            if(count.length() > 2)
                MessageUtils.showInfoCrouton(OrderDrugActivity.this,"服药次数过多");
            else {
                if (countInt != Integer.valueOf(count).intValue())
                    MessageUtils.showInfoCrouton(OrderDrugActivity.this, "服药次数与服药时间不一致");
                else{
                    // An index inside the list means showDrugForEdit picked this entry. It is
                    // updated in place and keeps its original date.
                    if(editingIndex < todayDrugs.size()){
                        OrderDrug drug = todayDrugs.get(editingIndex);
                        drug.setChildCode(childCode);
                        drug.setDrugName(name);
                        drug.setDrugDose(dose);
                        drug.setDrugWay(way);
                        drug.setDrugManufacturer(manufacturer);
                        drug.setOrderCount(count);
                        drug.setDrugDaytime(sb.toString());
                    }else {
                        // The ten-entry cap applies only to additions; edits are never blocked by
                        // it.
                        if (this.todayDrugs.size() >= 10){
                            MessageUtils.showInfoCrouton(OrderDrugActivity.this, "每天最多预约10种药");
                            return;
                        }
                        OrderDrug drug = new OrderDrug();
                        drug.setChildCode(childCode);
                        drug.setDrugName(name);
                        drug.setDrugDose(dose);
                        drug.setDrugDaytime(sb.toString());
                        drug.setDrugDate(serviceDate);
                        drug.setDrugWay(way);
                        drug.setDrugManufacturer(manufacturer);
                        drug.setOrderCount(count);
                        // Newest entry goes first, so it appears at the top of the list.
                        todayDrugs.add(0, drug);
                    }

                    this.drugAdapter.setDrugs(todayDrugs);
                    // Moves the index past the end so that the next save adds instead of
                    // overwriting.
                    this.editingIndex = this.todayDrugs.size() + 1;

                    // Clears the text fields and boxes; the way radio keeps its selection.
                    drugNameInput.setText("");
                    doseInput.setText("");
                    manufacturerInput.setText("");
                    countInput.setText("");
                    daytimeBox1.setChecked(false);
                    daytimeBox2.setChecked(false);
                    daytimeBox3.setChecked(false);
                    daytimeBox4.setChecked(false);

                    listDivider.setVisibility(View.VISIBLE);
                    isSaved = false;
                }
            }
        }

    }

    /**
     * Handles the commit menu item and refuses an empty list. Otherwise it asks for confirmation:
     * "确定" runs OrderDrugUploadListener and "取消" runs OrderDrugCancelListener. A touch outside the
     * dialog dismisses it.
     */
    @OptionsItem
    void onCommitClick(){
        if(todayDrugs == null || todayDrugs.size() == 0){
            MessageUtils.showInfoCrouton(OrderDrugActivity.this,"没有添加药品");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("是否提交？")
                .setNegativeButton("确定", new OrderDrugUploadListener(this))
                .setPositiveButton("取消", new OrderDrugCancelListener(this))
                .show().setCanceledOnTouchOutside(true);
    }

    /**
     * Runs on a background thread and sends the whole todayDrugs list in one request. Only a
     * non-null successful result saves the list locally and sets isSaved. A null result, a failed
     * result, or a RestClientException shows a failure text instead. progressDialog is never
     * assigned in this class, so whoever starts the upload must set it first.
     */
    @Background
    void uploadOrders(){
        try{
            RestBaseResult<Object> baseResult = restService.insertOrderDrugs(todayDrugs);
            if(baseResult == null) {
                showMessage("上传失败");
                progressDialog.dismiss();
            }
            else if(!baseResult.isSuccess()){
                showMessage("上传失败");
                progressDialog.dismiss();
            }
            else{
                showMessage("上传成功");
                progressDialog.dismiss();
                orderRepository.saveOrderDrugs(todayDrugs, childCode);
                isSaved = true;
            }
        }catch (RestClientException e){
            showMessage("上传超时");
            progressDialog.dismiss();
        }
    }

    /**
     * Pairs with the registerReceiver call in setupViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(drugDeleteReceiver);
    }

    /**
     * On the back key, a non-empty list with unsaved changes prompts for upload: "确定" runs
     * OrderDrugConfirmUploadListener and "取消" runs OrderDrugFinishListener. An empty or saved list
     * finishes the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(todayDrugs != null && todayDrugs.size()>0){
                if(isSaved)
                    finish();
                else
                    new AlertDialog.Builder(this)
                        .setTitle("药品尚未提交，是否提交？")
                        .setNegativeButton("确定", new OrderDrugConfirmUploadListener(this))
                        .setPositiveButton("取消", new OrderDrugFinishListener(this))
                        .show().setCanceledOnTouchOutside(true);
            } else
                finish();
        }
        // Returns false for every key, reporting the event as not consumed.
        return false;
    }
}
