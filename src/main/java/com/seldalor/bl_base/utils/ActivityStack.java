/*
 * Holds one static, process-wide stack of Activity objects. Callers push and remove entries
 * themselves. popActivity finishes each activity as it takes it off the top, and removeAllActivity
 * repeats that until the stack is empty.
 */
package com.seldalor.bl_base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStack {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static Activity popActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        Activity activity = activityStack.pop();
        activity.finish();
        return activity;
    }

    public static Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Matches the exact runtime class, not subclasses, and scans from the bottom, so the oldest
     * matching entry is returned.
     */
    public static Activity getActivity(Class targetClz){
        for(Activity activity : activityStack){
            if(activity.getClass().equals(targetClz)){
                return activity;
            }
        }
        return null;
    }

    public static void removeActivity(Activity activity) {
        if (activityStack.isEmpty()) {
            return;
        }
        activityStack.remove(activity);
    }

    public static void removeAllActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        // Each pass finishes the top activity; the loop stops when popActivity returns null on an
        // empty stack.
        while (popActivity() != null) {
        }
    }

    public static void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

}
