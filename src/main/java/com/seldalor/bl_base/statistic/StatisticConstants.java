/*
 * Defines the event-name strings used for SDK statistics, grouped by screen or flow: payment,
 * login API calls, the operator login page, the login-type chooser, phone and account login, login
 * success, plugin loading, notices, pay web pages and a questionnaire. Each value is a plain
 * string of the kind StatisticDataHelper.event takes as its event name. The Java field name and
 * the string value are separate: code refers to the field, while only the value leaves the app as
 * the reported name. Changing a value starts a new, separate count under the new name. Because
 * every field is a public static final String literal, it is a compile-time constant that is
 * inlined into calling classes, so modules built against an older copy keep the old value until
 * they are recompiled.
 */
package com.seldalor.bl_base.statistic;

/**
 * 数据统计常量
 */
public class StatisticConstants {
    /**
     * pay api调用计数
     */
    public static final String SDK_PAY_API_CALL = "dl_sdk_pay_api_call";
    /**
     * 支付成功计数
     */
    public static final String SDK_PAY_SUCCESS = "dl_sdk_pay_suc";
    /**
     * 用户取消支付计数
     */
    public static final String SDK_PAY_CANCEL = "dl_sdk_alipay_pay_cancel";
    /**
     * 选择支付宝支付计数
     */
    public static final String SDK_PAY_CLICK_ALIPAY = "dl_sdk_pay_alipay_click";
    /**
     * 选择微信支付计数
     */
    public static final String SDK_PAY_CLICK_WECHAT = "dl_sdk_pay_wechat_click";
    /**
     * 未安装支付宝计数
     */
    public static final String SDK_PAY_NOT_INSTALL_ALIPAY = "dl_sdk_alipay_not_install";
    /**
     * 未安装微信计数
     */
    public static final String SDK_PAY_NOT_INSTALL_WECHAT = "dl_sdk_wechat_not_install";
    /**
     * 跳转至支付宝计数
     */
    public static final String SDK_PAY_JUMP_TO_ALIPAY = "dl_sdk_jump_alipay";
    /**
     * 跳转至微信计数
     */
    public static final String SDK_PAY_JUMP_TO_WECHAT = "dl_sdk_wechat_jump";
    /**
     * 支付宝支付错误计数
     */
    public static final String SDK_PAY_ERROR = "dl_sdk_alipay_fail_";

    /**
     * Login API counters come as an every-call ("_all") and a first-call ("_first") pair, a
     * pattern repeated through this class; how "first" is decided belongs to the calling code, not
     * to these values.
     */
    public static final String CALL_LOGIN_API_EVERY_TIME = "dl_sdk_call_login_api_all";
    public static final String CALL_LOGIN_API_FIRST = "dl_sdk_call_login_api_first";
    /**
     * Unlike its neighbours, this value has no "dl_sdk_" prefix, so anything that groups reports
     * by that prefix will not pick it up.
     */
    public static final String CALL_LOGIN_API_NOT_INITED = "call_login_api_not_inited";

    /**
     * Operator login page events begin here; the check-box, support-button, login,
     * other-login-type and terms-of-service click values that follow use the shorter
     * "sdk_operators_" prefix instead of "dl_sdk_".
     */
    public static final String SDK_OPERATE_PAGER_ALL = "dl_sdk_operate_pager_all";
    public static final String SDK_OPERATE_PAGER_FIRST = "dl_sdk_operate_pager_first";
    public static final String SDK_OPERATORS_CHECK_BOX_CLICK = "sdk_operators_check_box_click";
    public static final String SDK_OPERATORS_CHECK_BOX_CHECKED = "sdk_operators_check_box_checked";
    public static final String SDK_OPERATORS_CHECK_BOX_CANCEL_CHECKED = "sdk_operators_check_box_cancel_checked";
    public static final String SDK_OPERATORS_KEFU_BUTTON_CLICK = "sdk_operators_kefu_button_click";
    public static final String SDK_OPERATORS_LOGIN_BUTTON_CLICK = "sdk_operators_login_button_click";
    public static final String SDK_OPERATORS_OTHER_LOGIN_TYPE_BUTTON_CLICK = "sdk_operators_other_login_type_button_click";
    public static final String SDK_OPERATORS_JUMP_TERMS_OF_SERVICE_BUTTON_CLICK = "sdk_operators_jump_terms_of_service_button_click";
    /**
     * The field name says "IS" but the value has no such word; report queries must match the
     * value, not the field name.
     */
    public static final String SDK_IS_MINI_GAME_PLAY = "sdk_mini_game_play";

    /**
     * These three differ from each other only in their last part (yd, lt, dx), so each counts
     * separately from SDK_OPERATE_PAGER_ALL and SDK_OPERATE_PAGER_FIRST.
     */
    public static final String SDK_OPERATE_PAGER_YD = "dl_sdk_operate_pager_yd";
    public static final String SDK_OPERATE_PAGER_LT = "dl_sdk_operate_pager_lt";
    public static final String SDK_OPERATE_PAGER_DX = "dl_sdk_operate_pager_dx";

    /**
     * 聚合登录页面
     * */

    public static final String DLHM_LOGIN_OPEN_FIRST = "dl_sdk_choose_login_type_pager_first";
    /**
     * Shares the "dl_sdk_choose_login_type_pager_" stem with DLHM_LOGIN_OPEN_FIRST and is told
     * apart from it only by the "_all" versus "_first" ending.
     */
    public static final String DLHM_LOGIN_OPEN_FIRST_EVERY_TIME = "dl_sdk_choose_login_type_pager_all";
    /**
     * The value names an account status on first entering a game, not a page open, although it
     * sits with the page-open pair.
     */
    public static final String DLHM_LOGIN_FIRST_OPEN_STATUS = "dl_sdk_first_in_game_account_status";

    /**
     * One value for each route out of the chooser page: fast register, phone login, account list
     * and account login.
     */
    public static final String DLHM_LOGIN_CHOOSE_FAST_LOGIN = "dl_sdk_choose_login_type_pager_to_fast_register";
    public static final String DLHM_LOGIN_CHOOSE_PHONE_LOGIN= "dl_sdk_choose_login_type_pager_to_phone_login";
    public static final String DLHM_LOGIN_HAVE_ACCOUNT = "dl_sdk_choose_login_type_pager_to_account_list";
    public static final String DLHM_LOGIN_CHOOSE_ACCOUNT_LOGIN = "dl_sdk_choose_login_type_pager_to_account_login";

    /**
     * Agreement and privacy link clicks, plus ticking the agreement box, on the chooser page.
     */
    public static final String DLHM_LOGIN_JUMP_AGREEMENT = "dl_sdk_choose_login_type_pager_click_agreement";
    public static final String DLHM_LOGIN_JUMP_PRIVACY = "dl_sdk_choose_login_type_pager_click_privacy";
    public static final String DLHM_LOGIN_CHECK_AGREEMENT = "dl_sdk_choose_login_type_pager_check_agreement";

    /**
     * The phone login page keeps the same all/first open pair, plus separate counts for the
     * send-SMS tap and the login tap.
     */
    public static final String PHONE_LOGIN_OPEN_EVERY_TIME = "dl_sdk_open_phone_login_pager_all";
    public static final String PHONE_LOGIN_FIRST_OPEN = "dl_sdk_open_phone_login_pager_first";
    public static final String PHONE_LOGIN_SEND_SMS= "dl_sdk_phone_login_send_sms_click";
    public static final String PHONE_LOGIN_CLICK= "dl_sdk_phone_login_click";

    /**
     * The account login page keeps the same all/first open pair, plus separate counts for
     * forgot-password and enter-game taps.
     */
    public static final String ACCOUNT_LOGIN_OPEN_EVERY_TIME = "dl_sdk_open_account_login_pager_all";
    public static final String ACCOUNT_LOGIN_OPEN_FIRST = "dl_sdk_open_account_login_pager_first";
    public static final String ACCOUNT_LOGIN_FORGOT_PASSWORD = "dl_sdk_account_login_enter_forgot_psd_click";
    public static final String ACCOUNT_LOGIN_ENTER_GAME = "dl_sdk_account_login_enter_game_click";

    /**
     * Two pairs are kept apart by their values: "login_success_first/second" and
     * "first/second_login_success", so each of the four counts separately.
     */
    public static final String SDK_LOGIN_SUCCESS_FIRST = "dl_sdk_login_success_first";
    public static final String SDK_LOGIN_SUCCESS_SECOND = "dl_sdk_login_success_second";
    public static final String FIRST_LOGIN_SUCCESS_CALLBACK = "dl_sdk_first_login_success";
    public static final String SECOND_LOGIN_SUCCESS_CALLBACK = "dl_sdk_second_login_success";

    /**
     * The plugin-active pair: the general name has no "_all" ending, while the first-time name
     * ends in "_first".
     */
    public static final String DL_SDK_LOAD_PLUGIN_ACTIVE = "dl_sdk_load_plugin_active";
    public static final String SDK_LOAD_PLUGIN_ACTIVE_FIRST = "dl_sdk_load_plugin_active_first";

    /**
     * The exit notice is counted when shown, closed, exited and when it opens a browser; all four
     * values share one stem.
     */
    public static final String EXIT_GAME_NOTICE = "dl_sdk_exit_game_notice";
    public static final String EXIT_GAME_NOTICE_CLOSE = "dl_sdk_exit_game_notice_close";
    public static final String EXIT_GAME_NOTICE_EXIT = "dl_sdk_exit_game_notice_exit";
    public static final String EXIT_GAME_NOTICE_JUMP_BROWSER = "dl_sdk_exit_game_notice_jump_browser";

    /**
     * Browser jumps from the second-login notice and the floating marquee notice, each with its
     * own name.
     */
    public static final String SECOND_LOGIN_NOTICE_JUMP_BROWSER = "dl_sdk_second_login_notice_jump_browser";
    public static final String FLOAT_MARQUEE_NOTICE_JUMP_BROWSER = "dl_sdk_float_marquee_notice_jump_browser";

    public static final String GAME_NOTICE = "dl_sdk_in_game_notice";
    public static final String GAME_NOTICE_CLOSE = "dl_sdk_in_game_notice_close";
    @Deprecated
    public static final String GAME_NOTICE_JUMP_BROWSER = "dl_sdk_in_game_notice_jump_browser";

    public static final String ACTIVE_NOTICE = "dl_sdk_active_notice";
    public static final String ACTIVE_NOTICE_CLOSE = "dl_sdk_active_notice_close";
    @Deprecated
    public static final String ACTIVE_NOTICE_JUMP_BROWSER = "dl_sdk_active_notice_jump_browser";

    /**
     * The pay-page open pair below reads "pay_pager_open" in its values, while its field names say
     * "PAY_API".
     */
    public static final String SDK_CLOSE_FLOAT_WINDOWS = "dl_sdk_use_close_float_windows";
    public static final String SDK_PAY_API_EVERY_TIME_CALL = "dl_sdk_pay_pager_open_all";
    public static final String SDK_PAY_API_FIRST_CALL = "dl_sdk_pay_pager_open_first";

    /**
     * Each login-success counter has a "_no_checked" twin, so the two variants are counted under
     * different names.
     */
    public static final String SDK_SMS_LOGIN_SUCCESS="dl_sdk_sms_login_success";
    public static final String SDK_SMS_LOGIN_SUCCESS_NO_CHECKED="dl_sdk_sms_login_success_no_checked";

    public static final String SDK_OPERATOR_LOGIN_SUCCESS="dl_sdk_operator_login_success";
    public static final String SDK_OPERATOR_LOGIN_SUCCESS_NO_CHECKED="dl_sdk_operator_login_success_no_checked";

    /**
     * The every-time login-success pair has no "dl_sdk_" prefix.
     */
    public static final String SDK_LOGIN_SUCCESS_EVERY_TIME="sdk_login_success_every_time";
    public static final String SDK_LOGIN_SUCCESS_EVERY_TIME_NO_CHECKED="sdk_login_success_every_time_no_checked";

    public static final String SDK_MINI_GAME_PLAY_ONCE="sdk_mini_game_play_once";

    /**
     * The last "dl_sdk_" value; from here on the values mostly begin with "sdk_" or have no SDK
     * prefix at all.
     */
    public static final String DL_SDK_CALL_LOGIN_API_REFUSE_DUP = "dl_sdk_call_login_api_refuse_dup";
    public static final String NOT_SYNC_OLD_DB_APK = "not_sync_old_db_apk";
    public static final String SYNC_HAS_NOT_READ_SDCARD_PERMISSION = "sync_has_not_read_sdcard_permission";
    public static final String SDK_OPEN_WEIXIN_GAME_FAIL = "sdk_open_weixin_game_fail";
    public static final String SDK_OPEN_WEIXIN_GAME_SUC = "sdk_open_weixin_game_suc";

    /**
     * The pay web screen is counted when opened, when it jumps to WeChat, and when it fails.
     */
    public static final String SDK_WEIXIN_PAY_WEB_ACT_OPEN = "sdk_weixin_pay_web_act_open";
    public static final String SDK_WEIXIN_PAY_WEB_ACT_JUMP_WEIXIN = "sdk_weixin_pay_web_act_jump_weixin";
    public static final String SDK_WEIXIN_PAY_WEB_FAIL = "sdk_weixin_pay_web_fail";

    /**
     * Local-HTML pay counters come in two kinds, plain and "_with_js", each with its own error
     * name.
     */
    public static final String SDK_PAY_USE_LOCAL_HTML = "sdk_pay_use_local_html";
    public static final String SDK_PAY_USE_LOCAL_HTML_ERROR = "sdk_pay_use_local_html_error";

    public static final String SDK_PAY_USE_LOCAL_HTML_WITH_JS = "sdk_pay_use_local_html_with_js";
    public static final String SDK_PAY_USE_LOCAL_HTML_WITH_WEBVIEW_ERROR = "sdk_pay_use_local_html_with_webview_error";

    /**
     * These start/finish counts for loading the pay web URL can be compared with each other to see
     * loads that began but never finished.
     */
    public static final String SDK_START_LOAD_PAY_WEB_URL = "sdk_start_load_pay_web_url";
    public static final String SDK_PAY_WEB_URL_LOAD_FINISH = "sdk_pay_web_url_load_finish";

    /**
     * Login-type chooser check-box events are separate from DLHM_LOGIN_CHECK_AGREEMENT and from
     * the operator check-box events.
     */
    public static final String SDK_CHOOSE_LOGINTYPE_CHECK_BOX_CHECKED = "sdk_choose_logintype_check_box_checked";
    public static final String SDK_CHOOSE_LOGINTYPE_CHECK_BOX_CANCEL_CHECK = "sdk_choose_logintype_check_box_cancel_check";

    /**
     * Has no SDK prefix.
     */
    public static final String QUESTIONNAIRE_NOTICE_OPEN_WEBVIEW = "questionnaire_notice_open_webview";
}
