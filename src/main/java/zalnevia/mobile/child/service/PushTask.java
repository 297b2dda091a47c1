/*
 * Background task that holds one Push and hands it to ChatService's base handlePush on an executor
 * thread. Any Throwable is passed to the default uncaught-exception handler.
 */
package zalnevia.mobile.child.service;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.Push;

class PushTask extends BackgroundExecutor.Task {

    final ChatService_ service;
    final Push push;

    PushTask(ChatService_ service, String id, int delay, String serial, final Push push) {
        super(id, delay, serial);
        this.service = service;
        this.push = push;
    }

    @Override
    public void execute() {
        try {
            service.superHandlePush(push);
        } catch (final Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
