package app.util.admin;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver; as a device admin the app may lock the screen (DevicePolicyManager.lockNow).
 * Its policies are in res/xml/device_admin.xml.
 */
public class LockAdminReceiver extends DeviceAdminReceiver {
}
