package android.screenoff;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin whose force-lock policy lets ScreenOffActivity turn the screen off.
 */
public class ScreenOffAdminReceiver extends DeviceAdminReceiver {
}
