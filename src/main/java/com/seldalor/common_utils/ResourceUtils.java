/*
 * Looks up resource ids by name and type in the running app's package, so a module can reach
 * layouts, views, styles, colours, drawables and strings without generated constants; every public
 * method goes through getId.
 */
package com.seldalor.common_utils;

import android.content.Context;

/**
 * Finds resources by name in the app's own package, so modules need no R class of their own.
 * A name that does not exist gives 0.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /**
     * The text of the string resource with this name.
     */
    public static String getString(Context context, String name) {
        // A name with no string resource yields id 0, and Resources.getString throws
        // NotFoundException for that id instead of returning text.
        return context.getResources().getString(getId(context, name, "string"));
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier searches only context.getPackageName(), so resources of any other package
        // are never found here.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
