/*
 * Background task that carries the user name and password for one login. On an executor thread it
 * calls the base loginOpenFire with them, and passes any Throwable to the default
 * uncaught-exception handler. ChatService_ queues it under the "openfire" serial.
 */
package zalnevia.mobile.child.service;

import org.androidannotations.api.BackgroundExecutor;

class LoginTask extends BackgroundExecutor.Task {

    final ChatService_ service;
    final String userName;
    final String password;

    LoginTask(ChatService_ service, String id, int delay, String serial, final String userName, final String password) {
        super(id, delay, serial);
        this.service = service;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void execute() {
        try {
            service.superLoginOpenFire(userName, password);
        } catch (final Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
