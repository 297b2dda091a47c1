/*
 * Background task, queued under the id "judgeOpenFireConnection", that runs ChatService's base
 * judgeOpenFireConnection off the main thread. Any Throwable is passed to the default
 * uncaught-exception handler.
 */
package zalnevia.mobile.child.service;

import org.androidannotations.api.BackgroundExecutor;

class JudgeConnectionTask extends BackgroundExecutor.Task {
    final ChatService_ service;

    JudgeConnectionTask(ChatService_ service, String id, int delay, String serial) {
        super(id, delay, serial);
        this.service = service;
    }

    @Override
    public void execute() {
        try {
            service.superJudgeOpenFireConnection();
        } catch (final Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
