/*
 * Background task that runs ChatService's base initRabbitmq on an executor thread. Any Throwable
 * is passed to the default uncaught-exception handler instead of being lost in the worker.
 */
package zalnevia.mobile.child.service;

import org.androidannotations.api.BackgroundExecutor;

class ConnectTask extends BackgroundExecutor.Task {
    final ChatService_ service;

    ConnectTask(ChatService_ service, String id, int delay, String serial) {
        super(id, delay, serial);
        this.service = service;
    }

    @Override
    public void execute() {
        try {
            service.superInitRabbitmq();
        } catch (final Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
