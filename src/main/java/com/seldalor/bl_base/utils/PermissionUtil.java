package com.seldalor.bl_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.seldalor.common_utils.HmLogUtils;

/**
 * Two ways of checking runtime permissions: a yes/no test for a whole set, and a three-state
 * status for a single permission.
 */
public class PermissionUtil {
    /**
     * 已允许
     */
    public static final int GRANTED = 0;
    /**
     * 拒绝
     */
    public static final int DENIED = 1;
    /**
     * 拒绝并且不再提醒
     */
    public static final int BLOCKED_OR_NEVER_ASKED = 2;


    /**
     * Returns true below API 23, where permissions are granted at install time, and also for an
     * empty array; otherwise it returns false at the first permission that is not granted.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (String p : permissions) {

                if (PermissionChecker.checkSelfPermission(context, p)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

        }

        return true;

    }


    /**
     * 获取权限情况
     *
     * @return 已允许,拒绝，拒绝并且不再提醒
     */
    public static int getPermissionStatus(Activity activity, String androidPermissionName) {
        //如果未允许
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            // The rationale flag is false both for a permission never requested and for one denied
            // with "don't ask again", so those two cases are merged into BLOCKED_OR_NEVER_ASKED.
            boolean isShouldShowReq = ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName);
            HmLogUtils.w("androidPermissionName:" + androidPermissionName + ",isShouldShowReq:" + isShouldShowReq);
            if (!isShouldShowReq) {
                return BLOCKED_OR_NEVER_ASKED;
            }
            return DENIED;
        } else {
            return GRANTED;
        }
    }
}
