/*
 * Stand-in for the carrier one-key sign-in wrapper (com.operators.util) around the carriers'
 * number-authentication services. A plain stand-in: the "SIM" is a fixed China Mobile number;
 * the prefetch needs the server's config; login opens the project's one-key page, which asks for
 * the sign-in token when the player taps login. The token names the number; the backend stand-in
 * accepts it at clientOneClickAuthorize.
 */
package com.operators.util;

import android.app.Activity;
import android.content.Intent;

public class OperatorsLoginUtil {

    /** The number of the stand-in SIM card. */
    public static final String SIM_NUMBER = "13800138000";
    /** 1 China Telecom, 2 China Mobile, 3 China Unicom: the stand-in SIM is China Mobile. */
    public static final int SIM_OPERATOR_TYPE = 2;
    /** Token prefix the backend stand-in accepts: "carrier-token:" + number. */
    public static final String TOKEN_PREFIX = "carrier-token:";

    /** Extras the one-key page reads. */
    public static final String EXTRA_PHONE = "operators_phone";
    public static final String EXTRA_OPERATOR_TYPE = "operators_type";

    private static final String LOGIN_PAGE = "com.seldalor.bl_user.activity.OperatorsLoginActivity";

    public static OperatorsConfig operatorsConfig;

    private static Activity sActivity;
    private static boolean sPrefetched;

    public static void init(Activity activity) {
        sActivity = activity;
        sPrefetched = false;
    }

    /** Prefetches the number: works only with the server's config and after init. */
    public static void isCanLogin(IOperatorsCallback callback) {
        if (operatorsConfig == null || sActivity == null) {
            callback.fail("one-key sign-in is not configured");
            return;
        }
        sPrefetched = true;
        callback.success(maskedNumber());
    }

    /** Opens the one-key page for the prefetched number. */
    public static void login(IOperatorsCallback callback) {
        if (!sPrefetched || sActivity == null) {
            callback.fail("number not prefetched");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(sActivity, LOGIN_PAGE);
        intent.putExtra(EXTRA_PHONE, maskedNumber());
        intent.putExtra(EXTRA_OPERATOR_TYPE, SIM_OPERATOR_TYPE);
        sActivity.startActivity(intent);
        callback.success("");
    }

    /** The sign-in token for the prefetched number, handed out when the player agrees on the page. */
    public static void getLoginToken(IOperatorsCallback callback) {
        if (!sPrefetched) {
            callback.fail("number not prefetched");
            return;
        }
        callback.success(TOKEN_PREFIX + SIM_NUMBER);
    }

    private static String maskedNumber() {
        return SIM_NUMBER.substring(0, 3) + "****" + SIM_NUMBER.substring(7);
    }
}
