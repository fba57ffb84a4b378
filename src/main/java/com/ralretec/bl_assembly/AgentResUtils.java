package com.ralretec.bl_assembly;

import android.content.Context;

/**
 * Finds the splash's resources by name in the app's own package; 0 when the name does not exist.
 */
public class AgentResUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
