/*
 * A HealthRecordManager built directly through create() instead of by the annotation framework. It
 * therefore supplies by hand the dependencies and threading the annotations would provide.
 * bindDependencies sets restService and context, then runs init(). Each @Background method is
 * overridden to run its base version on BackgroundExecutor, and deliverResult is overridden to
 * reach the main thread through a Handler. Results therefore still go through the base class's
 * dialog dismissal and onSuccess/onError dispatch.
 */
package zalnevia.mobile.child.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.BaseBean;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;

public final class MainThreadHealthRecordManager extends HealthRecordManager {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held only so bindDependencies can set the inherited context field and build the REST client.
     */
    private Context rootContext;

    private MainThreadHealthRecordManager(Context context) {
        this.rootContext = context;

        bindDependencies();
    }

    public static MainThreadHealthRecordManager create(Context context) {
        return new MainThreadHealthRecordManager(context);
    }

    /**
     * restService must be assigned before init(), because init configures its timeout and header.
     * context is set so dialogs and the date picker have a Context.
     */
    private void bindDependencies() {
        restService = new HealthRecordRestClient(rootContext);
        this.context = rootContext;

        init();
    }

    @Override
    public void fetchCustoms(final HealthRecordCustoms customs, final CommonCall<HealthRecordCustoms> callback) {
        // Runs the base fetch on the executor's worker threads so the network call stays off the
        // caller's thread. Any Throwable is passed to the default uncaught-exception handler
        // rather than lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.fetchCustoms(customs, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Deliver directly when already on the main thread, otherwise post to it
    @Override
    public <T> void deliverResult(final BaseBean bean, final CommonCall<T> callback) {

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.deliverResult(bean, callback);
        } else {
            // Posting queues the base delivery behind any work already waiting on the main looper,
            // so a dialog shown just before is dismissed after it appears.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadHealthRecordManager.super.deliverResult(bean, callback);
                }
            });
        }
    }

    @Override
    public void fetchHealthRecordInfo(final HealthRecordInfo model, final CommonCall<HealthRecordInfo> callback) {
        // Same background wrapping as fetchCustoms: the base method does the request and its own
        // deliverResult call returns to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.fetchHealthRecordInfo(model, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchEstimate(final ChHaBcEstimate model, final CommonCall<ChHaBcEstimate> callback) {
        // The estimate fetch runs on a worker, and any Throwable goes to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.fetchEstimate(model, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchCustomsQuiet(final HealthRecordCustoms customs, final CommonCall<HealthRecordCustoms> callback) {
        // Wraps the base fetchCustomsQuiet, which fetchCustomsWithDialog calls, so that path also
        // leaves the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.fetchCustomsQuiet(customs, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchHealthHistory(final HealthRecordInfo info, final CommonCall<HealthRecordInfo> callback) {
        // Wraps the base history fetch. loadHealthHistory goes through this override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.fetchHealthHistory(info, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveCustoms(final HealthRecordCustoms customs, final CommonCall<HealthRecordCustoms> callback) {
        // Saves run on the same executor, and their result is delivered back to the main thread by
        // the deliverResult override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.saveCustoms(customs, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveHealthHistory(final HealthRecordInfo info, final CommonCall<HealthRecordInfo> callback) {
        // The history save on a worker thread, with Throwables passed to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.saveHealthHistory(info, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveHealthRecordInfo(final HealthRecordInfo info, final CommonCall<HealthRecordInfo> callback) {
        // The growth-record save on a worker thread, wrapped the same way as the other background
        // methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainThreadHealthRecordManager.super.saveHealthRecordInfo(info, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
