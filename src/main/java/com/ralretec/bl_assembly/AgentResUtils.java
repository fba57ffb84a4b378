/*
 * Static pass-throughs that look up layout, view and style ids by resource name for the given
 * context; each result is whatever ResourceUtils returns, unchanged.
 */
package com.ralretec.bl_assembly;

import android.content.Context;

import com.seldalor.common_utils.ResourceUtils;

/**
 * The splash's resource lookups by name; the same lookup as the SDK's {@link ResourceUtils}.
 */
public class AgentResUtils {

    public static int getLayoutId(Context context, String name) {
        return ResourceUtils.getLayoutId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return ResourceUtils.getViewId(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return ResourceUtils.getStyleId(context, name);
    }
}
