/*
 * Holds the key names of developer-supplied configuration entries: login-screen switches, privacy
 * switches, app ids for login platforms, and media ids and type names. The value, not the field
 * name, is the key text, and values mix lower and upper case, so each key has to be matched
 * exactly as written. The BASE, MEDIA and MEDIA_TYPE groups keep related keys together.
 */
package com.seldalor.bl_base.common.constants;

/**
 * XMLConstants 开发者插入的配置信息
 */

public class XMLConstants {

    public static final String BIND_WECHAT_USER_APP_ID = "bind_wechat_user_app_id";

    /**
     * 当微信可以登陆的时候，是否展示所有的登陆方式
     */
    public static final String SHOW_ALL_LOGIN_WITH_WECHAT = "show_all_login_type";

    public static final String ONLY_USE_WECHAT_LOGIN = "only_use_wechat_login";

    /**
     * 当微信可以登陆的时候，是否让手机号登陆方式显示出来
     */
    public static final String SHOW_PHONE_LOGIN_WITH_WECHAT = "show_phone_login";

    /**
     * 微信登陆第一次弹窗
     */
    public static final String SHOW_P_WX_DIALOG = "show_p_wx_dialog";

    /**
     * 开发者自己选择的玩法方式
     * 仅指游戏启动的时候，为了设置成什么方式展示
     */
    public static final String FIRST_SHOW_ACT_LOGIN = "first_show_act_login";

    /**
     * Unlike its lowercase neighbours, this key is the field name in capitals.
     */
    public static final String OPEN_VISITOR_LOGIN_ENTRANCE = "OPEN_VISITOR_LOGIN_ENTRANCE";

    /**
     * 关闭后读取android id 板块
     */
    public static final String CLOSE_IMEI_REQUEST = "close_imei_request";

    /**
     * 关闭后不主动读取sdcard
     */
    public static final String CLOSE_SDCARD_REQUEST = "close_sdcard_request";

    /**
     * 新的配置方式如下
     */
    public static class BASE{
        public static final String QQ_APP_ID = "qq_appid";
        public static final String WX_APP_ID = "wx_appid";
        /**
         * The key DL_APPID does not follow the field name UNION_APP_ID.
         */
        public static final String UNION_APP_ID = "DL_APPID";
    }

    public static class MEDIA{
        public static final String VIVO_SRC_ID = "vivo_srcId";
        public static final String KS_APP_ID = "ks_appid";
        public static final String TOUTIAO_APP_ID = "toutiao_aid";
        public static final String UC_APPID = "uc_appid";
        /**
         * Field and key differ here: IQY_APP_ID reads DL_ANALYSIS_ID.
         */
        public static final String IQY_APP_ID = "DL_ANALYSIS_ID";
        public static final String BAIDU_APP_SECRET_KEY = "baidu_app_secret_key";
        public static final String BAIDU_USER_ACTION_SET_ID = "baidu_user_action_set_id";
        public static final String ANALYSIS_APP_NAME = "analysis_appname";
        public static final String ANALYSIS_SDK_TYPE = "ANALYSIS_SDK_TYPE";
        /**
         * These uppercase keys are distinct strings from the lowercase baidu_ keys above, so the
         * two sets are separate entries.
         */
        public static final String APP_SECRET_KEY = "APP_SECRET_KEY";
        public static final String USER_ACTION_SET_ID = "USER_ACTION_SET_ID";
    }

    /**
     * Type names are short lowercase tags; uc here differs from the uc_appid key in MEDIA.
     */
    public static class MEDIA_TYPE{
        public static final String VIVO = "vivo";
        public static final String BAIDU = "baidu";
        public static final String IQY = "iqy";

        public static final String GDT = "gdt";
        public static final String KS = "ks";
        public static final String JRTT = "jrtt";
        public static final String GOOGLE= "google";
        public static final String UC= "uc";
    }

}
