/*
 * Extends ChatService: it fills the service's dependencies before the base onCreate runs and moves
 * five service operations onto BackgroundExecutor threads. Each override only queues a task. That
 * task later calls the matching super... method here, which runs the base implementation on the
 * worker thread.
 */
package zalnevia.mobile.child.service;

import android.app.NotificationManager;
import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.Push;
import zalnevia.mobile.child.ui.MApplication_;

public final class ChatService_ extends ChatService {

    public static ChatServiceIntentBuilder intentBuilder(Context context) {
        return new ChatServiceIntentBuilder(context);
    }

    /**
     * The three fields are assigned before initService is called, because it runs right after
     * them; onCreate calls this method ahead of super.onCreate for the same reason.
     */
    private void injectDependencies() {
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        app = MApplication_.getInstance();
        contactBean = ChildRepositoryImpl.create(this);
        initService();
    }

    @Override
    public void judgeOpenFireConnection() {
        BackgroundExecutor.execute(new JudgeConnectionTask(this, "judgeOpenFireConnection", 0, ""));
    }

    @Override
    public void loginOpenFire(String userName, String password) {
        // Login tasks share the "openfire" serial, so overlapping login requests run one after
        // another rather than in parallel.
        BackgroundExecutor.execute(new LoginTask(this, "", 0, "openfire", userName, password));
    }

    @Override
    public void handlePush(Push push) {
        // Pushes are queued under the "push" serial and each one starts after a 1000 ms delay, so
        // they are handled one at a time.
        BackgroundExecutor.execute(new PushTask(this, "", 1000, "push", push));
    }

    @Override
    public void bindTopics() {
        BackgroundExecutor.execute(new SelectChildTask(this, "", 0, ""));
    }

    @Override
    public void initRabbitmq() {
        BackgroundExecutor.execute(new ConnectTask(this, "", 0, ""));
    }

    @Override
    public void onCreate() {
        injectDependencies();
        super.onCreate();
    }

    // Entry points for the background tasks: run the real work of the base class.
    void superInitRabbitmq() {
        super.initRabbitmq();
    }

    void superLoginOpenFire(String userName, String password) {
        super.loginOpenFire(userName, password);
    }

    void superHandlePush(Push push) {
        super.handlePush(push);
    }

    void superBindTopics() {
        super.bindTopics();
    }

    void superJudgeOpenFireConnection() {
        super.judgeOpenFireConnection();
    }
}
