/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat: hands on to the
 * framework's own Context calls.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * The support library calls checkPermission with this process's pid and uid; this calls
     * Context.checkSelfPermission, which exists only from API 23.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
