package zalnevia.mobile.child;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The host's telephony service, as the device gives it: a device id that MApplication reads at its start.
 */
@Implements(TelephonyManager.class)
public class DeviceTelephony extends ShadowTelephonyManager {

    public static final String DEVICE_ID = "860000000000042";

    @Implementation
    @Override
    protected String getDeviceId() {
        return DEVICE_ID;
    }
}
