/*
 * Converts density-independent pixels to whole screen pixels using the display density of the
 * given context.
 */
package com.ralretec.union.common.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DimensionUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 16 dp at
        // density 2.75 gives 44.0 + 0.5 = 44.5, which truncates to 44.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
