/*
 * Stand-in for the support library's android.support.v4.content.PermissionChecker: hands on to
 * the framework's own permission check.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    /**
     * Only the pid/uid grant check: the support library's app-op check, which can give
     * PERMISSION_DENIED_APP_OP, is skipped here.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
