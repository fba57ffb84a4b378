/*
 * Defines the event name strings. They are grouped into nested classes for lifecycle callbacks,
 * network errors and user account changes, plus one ungrouped name. Each is a static final String
 * set from a literal, so Java inlines its value into every class that reads it, and changing a
 * value means recompiling those classes too.
 */
package com.seldalor.bl_base.common.constants;

/**
 * EventConstants
 */

public class EventConstants {
    /**
     * This name sits outside the groups but uses the same com.seldalor. prefix, so it must differ
     * from every grouped value.
     */
    public static final String EVENT_UMENT_FLAG = "com.seldalor.umeng_event";

    /**
     * These lifecycle names share the com.seldalor. prefix with the other groups. Keep each string
     * unique across all groups, since two equal values cannot be told apart.
     */
    public static final class Activity {
        public static final String EVENT_ON_APPLICATION_ATTACH = "com.seldalor.onApplicationAttach";
        public static final String EVENT_ON_APPLICATION_CREATE = "com.seldalor.onApplicationCreate";

        /**
         * Lifecycle names put a camelCase callback name after the prefix, while the Net and USER
         * groups use snake_case.
         */
        public static final String EVENT_ON_CREATE = "com.seldalor.onCreate";
        public static final String EVENT_ON_START = "com.seldalor.onStart";
        public static final String EVENT_ON_RESTART = "com.seldalor.onRestart";
        public static final String EVENT_ON_RESUME = "com.seldalor.onResume";
        public static final String EVENT_ON_STOP = "com.seldalor.onStop";
        public static final String EVENT_ON_PAUSE = "com.seldalor.onPause";
        public static final String EVENT_ON_DESTROY = "com.seldalor.onDestroy";
        public static final String EVENT_ON_ACTIVITY_RESULT = "com.seldalor.onActivityResult";
        public static final String EVENT_ON_PERMISSION_RESULT = "com.seldalor.onPermissionResult";
        public static final String EVENT_ON_EXIT = "com.seldalor.onExit";
    }

    public static final class Net {
        public static final String EVENT_ON_NET_ERROR = "com.seldalor.net_error";
    }

    public static final class USER {
        public static final String EVENT_ON_USER_LOGIN = "com.seldalor.user_login";
        public static final String EVENT_ON_USER_LOGOUT = "com.seldalor.user_logout";
        public static final String EVENT_ON_USER_SECOND_LOGIN = "com.seldalor.user_second_login";
        public static final String EVENT_ON_ENTER_GAME = "com.seldalor.user_enter_game";
        public static final String EVENT_ON_KICK_OFF = "com.seldalor.user_kick_off";
    }

}
