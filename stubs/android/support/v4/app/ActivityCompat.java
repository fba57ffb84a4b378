/*
 * Stand-in for the support library's android.support.v4.app.ActivityCompat: hands on to the
 * framework's own Activity calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Unlike the support library, which gives false below API 23, this calls the Activity method
     * with no API-level check.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
