package zalnevia.mobile.child.chat;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The device's clock for the chat service's background threads: SystemClock.sleep there blocks until the clock that
 * the main looper runs on (AppDriver.idle) has moved on by that time, as a device's thread sleeps while time passes,
 * instead of returning at once.
 */
@Implements(SystemClock.class)
public class DeviceClock extends ShadowPausedSystemClock {

    private static final AtomicInteger SLEEPING = new AtomicInteger();

    /** How many background threads sleep now. */
    static int sleeping() {
        return SLEEPING.get();
    }

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        long end = SystemClock.uptimeMillis() + millis;
        boolean interrupted = false;
        SLEEPING.incrementAndGet();
        while (SystemClock.uptimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                interrupted = true; // as on Android: the sleep goes on, the interrupt is kept
            }
        }
        SLEEPING.decrementAndGet();
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
