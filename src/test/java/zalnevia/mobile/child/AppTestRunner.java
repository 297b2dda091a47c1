package zalnevia.mobile.child;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs each test as in a new process of the app: Robolectric keeps one class loader for many tests, so the app's
 * process-wide state (its singletons and static caches, and the crouton queue) is set back to what a new process
 * starts with before the application of the next test is created.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** Class, field, value a new process starts with (null where not given). */
    private static final Object[][] PROCESS_STATE = {
        { "zalnevia.mobile.child.util.PhotoLoader", "requestQueue", null },
        { "zalnevia.mobile.child.util.PhotoLoader", "imageLoader", null },
        { "zalnevia.mobile.child.util.PhotoLoader", "fileDownloader", null },
        { "zalnevia.mobile.child.util.PhotoLoader", "diskCache", null },
        { "zalnevia.mobile.child.util.ScreenInfo", "instance", null },
        { "zalnevia.mobile.child.util.TemplateRenderer", "templateDocument", null },
        { "zalnevia.mobile.child.util.ImageMemoryCache", "lruCache", null },
        { "zalnevia.mobile.child.util.ImageMemoryCache", "softCache", null },
        { "zalnevia.mobile.child.util.RabbitMqManager", "instance", null },
        { "zalnevia.mobile.child.util.RabbitMqManager", "connectionFactory", null },
        { "zalnevia.mobile.child.util.XmppConnectionHolder", "connection", null },
        { "zalnevia.mobile.child.util.CommonUtils", "lastCallTime", 0L },
        { "zalnevia.mobile.child.ui.MainActivity", "firstRun", true },
        { "zalnevia.mobile.child.data.ChatMessageStore", "instance", null },
        { "zalnevia.mobile.child.data.ChatMessageStore", "dbHelper", null },
        { "zalnevia.mobile.child.db.DatabaseHelper", "instance", null },
        { "zalnevia.mobile.child.db.Database", "instance", null },
        { "zalnevia.mobile.child.service.ChatService", "openChatJid", "" },
        { "de.keyboardsurfer.android.widget.crouton.Manager", "INSTANCE", null },
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        newProcess(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Sets the app's process-wide state back to a new process's, in the sandbox that this class loader runs. */
    public static void newProcess(ClassLoader loader) throws ReflectiveOperationException {
        Class<?> xmpp = Class.forName("zalnevia.mobile.child.util.XmppConnectionHolder", true, loader);
        Field connection = xmpp.getDeclaredField("connection");
        connection.setAccessible(true);
        if (connection.get(null) != null) {
            xmpp.getMethod("disconnect").invoke(null);
        }
        for (Object[] state : PROCESS_STATE) {
            Field field = Class.forName((String) state[0], true, loader).getDeclaredField((String) state[1]);
            field.setAccessible(true);
            field.set(null, state[2]);
        }
    }
}
