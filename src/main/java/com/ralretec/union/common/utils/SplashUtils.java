/*
 * Keeps the privacy-agreement flag as the string "1" under a fixed preference key and answers
 * whether the splash still has to ask.
 */
package com.ralretec.union.common.utils;

import android.content.Context;

/**
 * Whether the splash still has to ask for the privacy agreement.
 */
public class SplashUtils {
    /**
     * This key lives in the shared preferences file, so the SDK modules can read the flag as well.
     */
    private static final String AGREEMENT_AGREED = "agent_agreement_showed_and_agreed";

    /**
     * True until the user has agreed once.
     */
    public static boolean canShowAgreement(Context context) {
        // Only the exact string "1" counts as agreed. A missing key gives "", so a fresh install
        // returns true.
        return !"1".equals(PreferenceUtil.getString(context, AGREEMENT_AGREED));
    }

    /**
     * Records that the agreement was shown and agreed.
     */
    public static void agreementShowEdAndAgreed(Context context) {
        PreferenceUtil.putString(context, AGREEMENT_AGREED, "1");
    }
}
