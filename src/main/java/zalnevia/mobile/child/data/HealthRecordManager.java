/*
 * Loads and saves a child's health-record data over REST: lifestyle habits, growth-and-BMI
 * records, assessment reports with their chart image, and disease history. Each fetch or save runs
 * on a background thread and finishes in deliverResult, which moves to the UI thread. A failure is
 * never thrown to the caller. It is recorded as a SystemException on the bean, and deliverResult
 * sends the bean to onError when one is set and to onSuccess otherwise. The "WithDialog" entry
 * points open the one shared progress dialog before the background call starts, and deliverResult
 * closes it. Date helpers and a date-picker binding for text fields are also provided.
 */
package zalnevia.mobile.child.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import jodd.datetime.JDateTime;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import zalnevia.mobile.child.model.BaseBean;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.HealthRecordInfoHistory;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.PhotoLoader;
import zalnevia.mobile.child.util.StringUtils;
import zalnevia.mobile.child.util.ValidationUtils;
import zalnevia.mobile.child.view.StepDatePickerDialog;
import zalnevia.mobile.child.view.DateSelectionListener;

@EBean
public class HealthRecordManager extends BaseService {

    private static final String TAG = HealthRecordManager.class.getSimpleName();

    /**
     * Used to build dialogs and the date picker. The picker's error path casts it to Activity, so
     * that path needs an Activity context or it fails with a ClassCastException.
     */
    @RootContext
    Context context;

    @RestService
    HealthRecordRestApi restService;

    /**
     * One dialog slot shared by every call on this instance. It is replaced by showProgressDialog
     * and dismissed by deliverResult.
     */
    private ProgressDialog progressDialog;

    /**
     * The view's tag must render in "YYYY-MM" form; String.valueOf turns a null tag into the text
     * "null" before parsing.
     */
    public JDateTime getMonthFromTag(View view) {
        String tag = String.valueOf(view.getTag());
        return new JDateTime(tag, "YYYY-MM");
    }

    /**
     * Returns null for a null or empty string. A blank but non-empty string still reaches the
     * parser.
     */
    public JDateTime parseDate(String datetime) {
        return StringUtils.isNotEmpty(datetime) ?
                new JDateTime(datetime, "YYYY-MM-DD") : null;
    }

    /**
     * Runs once restService has been injected, so every request made later carries the configured
     * timeouts and the app-version header.
     */
    @AfterInject
    void init() {
        configureRequestTimeout(restService.getRestTemplate());

        restService.setHeader("android-version", MApplication_.getInstance().getVersionName());
    }

    /**
     * Stops keyboard entry so the field changes only through the picker. A tap opens the picker on
     * the field's current date, and the chosen date is written back as YYYY-MM-DD.
     */
    public void bindDatePicker(final EditText view) {
        view.setFocusable(false);
        view.setInputType(InputType.TYPE_NULL);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                    // A blank field gives a null start date, leaving the picker to pick its own
                    // starting point; any other text must parse as YYYY-MM-DD.
                    JDateTime date = StringUtils.isNotBlank(((EditText)v).getText().toString()) ?
                        new JDateTime(((EditText)v).getText().toString(), "YYYY-MM-DD") : null;

                        new StepDatePickerDialog(context, date, new DateSelectionListener() {
                            @Override
                            public void onDateSelected(JDateTime date) {
                                ((EditText)v).setText(date.toString("YYYY-MM-DD"));
                            }

                            @Override
                            public void onError(SystemException e) {
                                ErrorReporter.showError((Activity) context, e);
                            }
                        }).show();

            }
        });
    }

    /**
     * Works on a fresh result object that copies only recordDate, so the caller's bean is never
     * changed. On success the server's first item replaces the result and any further items are
     * dropped.
     */
    @Background
    void fetchCustoms(HealthRecordCustoms customs, CommonCall<HealthRecordCustoms> callback) {

        Log.i(TAG, "需要获取生活习惯的数据:" + customs);

        HealthRecordCustoms result = new HealthRecordCustoms();

        result.setRecordDate(customs.getRecordDate());

        RestBaseResult<HealthRecordCustoms> response = null;

        try {
            response = restService.getLifeHabit(customs.getHaNumbers(), customs.getRecordDate());
        } catch (RestClientException e) {
            result.setException(new SystemException("获取生活习惯失败！", e));
        }

        // Response is null only when the call threw, and that error is already recorded on the
        // result.
        if (null != response) {
            if (response.isSuccess()) {
                if (ValidationUtils.isListEmpty(response.getItems())) {
                    result.setException(new SystemException(result.getRecordDate() + " 生活习惯为空"));
                } else {
                    result = response.getItems().get(0);
                }
            } else {
                result.setException(new SystemException(response.getErrorMessage()));
            }
        }

        deliverResult(result, callback);
    }

    /**
     * With withDialog false no dialog opens, but deliverResult will still dismiss any dialog
     * another call left showing.
     */
    public void fetchCustomsWithOptionalDialog(HealthRecordCustoms customs, boolean withDialog, CommonCall<HealthRecordCustoms> callback) {

        if (withDialog) {
            showProgressDialog("获取生活习惯");
        }

        fetchCustoms(customs, callback);
    }

    /**
     * Dismisses a dialog that an earlier call still shows, so that none is left on screen.
     */
    private void showProgressDialog(String message) {
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = MessageUtils.createProgressDialog(context, message);
        progressDialog.show();
    }

    /**
     * REUSE runs the body inline when called on the UI thread and posts it there otherwise. The
     * cast to T is unchecked, so each callback must take the bean type that is passed in.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    <T> void deliverResult(BaseBean bean, CommonCall<T> callback) {
        // progressDialog is a single shared field: when two dialog calls overlap, the later one
        // dismissed the earlier dialog, and the first result dismisses the later one.
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        if (null == bean.getException()) {
            callback.onSuccess((T) bean);
        } else {
            callback.onError((T) bean);
        }
    }

    /**
     * Goes through fetchCustomsQuiet rather than fetchCustoms, so errors are written onto the
     * caller's customs object and an empty result is reported by year and month.
     */
    public void fetchCustomsWithDialog(HealthRecordCustoms customs, CommonCall<HealthRecordCustoms> callback) {

        showProgressDialog("获取生活习惯");

        fetchCustomsQuiet(customs, callback);
    }

    /**
     * On failure the caller's model carries the exception. On success the callback receives the
     * server's first item, a different object from the one passed in.
     */
    @Background
    void fetchHealthRecordInfo(HealthRecordInfo model, final CommonCall<HealthRecordInfo> callback) {

        Log.i(TAG, "需要获取的幼儿生长发育档案BMI：" + model);

        RestBaseResult<HealthRecordInfo> response = null;

        try {
            response = restService.getHealthRecordInfo(model.getHaNumbers(), model.getRecordTime());
        } catch (RestClientException e) {
            model.setException(new SystemException("获取幼儿生长发育档案失败！", e));
        }

        if (null != response) {
            if (response.isSuccess()) {
                if (ValidationUtils.isListEmpty(response.getItems())) {
                    // Builds the empty-result message from recordTime, which must therefore parse
                    // as YYYY-MM.
                    JDateTime date = new JDateTime();
                    date.parse(model.getRecordTime(), "YYYY-MM");
                    model.setException(new SystemException(date.getYear() + "年" + date.getMonth() + "月没有幼儿生长发育档案！"));
                } else {
                    model = response.getItems().get(0);
                }
            } else {
                model.setException(new SystemException(response.getErrorMessage()));
            }
        }

        deliverResult(model, callback);
    }

    /**
     * Keyed by haNumbers and startDate. It follows the same null, failure and empty-list handling
     * as the growth-record fetch.
     */
    @Background
    void fetchEstimate(ChHaBcEstimate model, final CommonCall<ChHaBcEstimate> callback) {

        Log.i(TAG, "需要获取评估报告的数据:" + model);

        RestBaseResult<ChHaBcEstimate> response = null;

        try {
            response = restService.getBcEstimate(model.getHaNumbers(), model.getStartDate());
        } catch (RestClientException e) {
            model.setException(new SystemException("获取评估报告失败！", e));
        }

        if (null != response) {
            if (response.isSuccess()) {
                if (ValidationUtils.isListEmpty(response.getItems())) {
                    JDateTime date = new JDateTime();
                    // startDate must parse as YYYY-MM for the message naming the year and month.
                    date.parse(model.getStartDate(), "YYYY-MM");
                    model.setException(new SystemException(date.getYear() + "年" + date.getMonth() + "月没有评估报告！"));
                } else {
                    model = response.getItems().get(0);
                }
            } else {
                model.setException(new SystemException(response.getErrorMessage()));
            }
        }

        deliverResult(model, callback);
    }

    public void fetchEstimateWithDialog(final ChHaBcEstimate model, final CommonCall<ChHaBcEstimate> callback) {

        showProgressDialog("获取评估报告");

        fetchEstimate(model, callback);
    }

    public void fetchHealthRecordInfoWithDialog(HealthRecordInfo model, final CommonCall<HealthRecordInfo> callback) {

        showProgressDialog("获取幼儿生长发育档案");

        fetchHealthRecordInfo(model, callback);
    }

    /**
     * Same request as fetchCustoms, but it changes and returns the caller's own customs object on
     * failure instead of building a new one.
     */
    @Background
    void fetchCustomsQuiet(HealthRecordCustoms customs, CommonCall<HealthRecordCustoms> callback) {

        Log.i(TAG, "需要获取生活习惯的数据:" + customs);

        RestBaseResult<HealthRecordCustoms> response = null;

        try {
            response = restService.getLifeHabit(customs.getHaNumbers(), customs.getRecordDate());
        } catch (RestClientException e) {
            customs.setException(new SystemException("获取生活习惯失败！", e));
        }

        if (null != response) {
            if (response.isSuccess()) {
                if (ValidationUtils.isListEmpty(response.getItems())) {
                    JDateTime date = new JDateTime();
                    date.parse(customs.getRecordDate(), "YYYY-MM");
                    customs.setException(new SystemException(date.getYear() + "年" + date.getMonth() + "月没有生活习惯！"));
                } else {
                    customs = response.getItems().get(0);
                }
            } else {
                customs.setException(new SystemException(response.getErrorMessage()));
            }
        }

        deliverResult(customs, callback);
    }

    /**
     * Has no dialog; the history is fetched on a background thread and delivered by deliverResult.
     */
    public void loadHealthHistory(HealthRecordInfo model, final CommonCall<HealthRecordInfo> callback) {
        fetchHealthHistory(model, callback);
    }

    /**
     * With no group name there is no image to load, so the error is delivered right away through
     * deliverResult. Otherwise the image path is built as "group:file" and the loaded bitmap, or
     * the load error, is put on the same estimate.
     */
    public void loadEstimateChart(final ChHaBcEstimate estimate, final CommonCall<ChHaBcEstimate> callback) {

        if (StringUtils.isEmpty(estimate.getGroupName())) {
            estimate.setException(new SystemException("没有评估报告曲线图！"));
            deliverResult(estimate, callback);
        } else {

            PhotoLoader.loadPhoto(ImageUtil.toImagePath(estimate.getGroupName()+":" + estimate.getFileName()), new CommonCall<Photo>() {
                @Override
                public void onError(Photo model) {
                    onPhotoError(model);
                }

                @Override
                public void onSuccess(Photo model) {
                    onPhotoLoaded(model);
                }

                public void onPhotoLoaded(Photo photo) {
                    estimate.setBmiDiagram(photo.getBitmap());
                    deliverResult(estimate, callback);
                }

                public void onPhotoError(Photo photo) {
                    // The photo's own exception is kept as the cause, and the diagram is cleared
                    // so an earlier bitmap is not shown with the error.
                    estimate.setException(new SystemException("获取评估报告曲线图失败！", photo.getException()));
                    estimate.setBmiDiagram(null);
                    deliverResult(estimate, callback);
                }
            });


        }
    }

    public void saveCustomsWithDialog(HealthRecordCustoms model, CommonCall<HealthRecordCustoms> callback) {
        showProgressDialog("保存生活习惯");

        saveCustoms(model, callback);
    }

    /**
     * A successful save returns no items. The callback gets the same customs object with no
     * exception set.
     */
    @Background
    void saveCustoms(HealthRecordCustoms customs, CommonCall<HealthRecordCustoms> callback) {

        Log.i(TAG, "需要保存的生活习惯：" + customs);

        RestBaseResult<Object> response = null;

        try {
            response = restService.saveLifeHabit(customs);
        } catch (RestClientException e) {
            customs.setException(new SystemException("保存生活习惯失败！", e));
        }

        // A null response means the call threw and its exception is already set.
        if (null != response && !response.isSuccess()) {
            customs.setException(new SystemException(response.getErrorMessage()));
        }

        deliverResult(customs, callback);
    }

    public void saveHealthHistoryWithDialog(HealthRecordInfo model, CommonCall<HealthRecordInfo> callback) {
        showProgressDialog("保存健康档案疾病史");

        saveHealthHistory(model, callback);
    }

    /**
     * Sends only the history list, not the rest of info. Any Exception is caught here, not only
     * RestClientException, so every failure in the call ends up in onError.
     */
    @Background
    void saveHealthHistory(HealthRecordInfo info, CommonCall<HealthRecordInfo> callback) {

        Log.i(TAG, "需要保存的健康档案疾病史：" + info.getHistorys());

        RestBaseResult<Object> response = null;

        try {
            response = restService.saveHealthRecordHistory(info.getHistorys());
        } catch (Exception e) {
            info.setException(new SystemException("保存健康档案疾病史失败！", e));
        }

        if (null != response && !response.isSuccess()) {
            info.setException(new SystemException(response.getErrorMessage()));
        }

        deliverResult(info, callback);

    }

    public void saveHealthRecordInfoWithDialog(HealthRecordInfo info, CommonCall<HealthRecordInfo> callback) {

        showProgressDialog("保存幼儿生长发育档案信息");

        saveHealthRecordInfo(info, callback);
    }

    /**
     * Catches any Exception, like saveHealthHistory, and returns the same info object to the
     * callback.
     */
    @Background
    void saveHealthRecordInfo(HealthRecordInfo info, CommonCall<HealthRecordInfo> callback) {

        Log.i(TAG, "保存幼儿生长发育档案信息BMI：" + info);

        RestBaseResult<Object> response = null;

        try {
            response = restService.saveHealthRecordInfo(info);
        } catch (Exception e) {
            info.setException(new SystemException("保存幼儿生长发育档案信息失败！", e));
        }

        if (null != response && !response.isSuccess()) {
            info.setException(new SystemException(response.getErrorMessage()));
        }

        deliverResult(info, callback);

    }

    /**
     * The result holds only the history list and carries no other field of info. Unlike the other
     * fetches, an empty list still counts as success.
     */
    @Background
    void fetchHealthHistory(HealthRecordInfo info, final CommonCall<HealthRecordInfo> callback) {

        Log.i(TAG, "需要获取的健康档案史信息：" + info);

        HealthRecordInfo result = new HealthRecordInfo();

        RestBaseResult<HealthRecordInfoHistory> response = null;

        try {
            response = restService.getHealthRecordHistory(info.getHaNumbers());
        } catch (RestClientException e) {
            result.setException(new SystemException("获取健康档案史失败！", e));
        }

        if (null != response) {
            if (response.isSuccess()) {
                // The items are stored as returned, whether empty or null.
                result.setHistorys(response.getItems());
            } else {
                result.setException(new SystemException(response.getErrorMessage()));
            }
        }

        deliverResult(result, callback);
    }
}
