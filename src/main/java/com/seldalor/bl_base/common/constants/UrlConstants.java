/*
 * Builds each server endpoint by appending a path to a base host read from the DomainConfigUtil
 * singleton. The bases are computed in static initializers, in declaration order, the first time
 * UrlConstants or one of its nested classes is used; a nested class reading an outer field
 * triggers the outer class's initialization. Whatever the getters return at that moment stays
 * fixed for the life of the class, and later domain changes are not seen. One USER_URL field is
 * not final and can be reassigned.
 */
package com.seldalor.bl_base.common.constants;

import com.seldalor.union.b_common.domain_config.DomainConfigUtil;

/**
 * Each base ends in a slash, so child paths are appended without a leading one. For a pay host H,
 * GAME_PAY_URL is H/v1/ and QUERY_ORDER_PAY_STATUS_URL becomes H/v1/sdkOrder/orderPayStatus.
 */
public class UrlConstants {

    /**
     * authorize
     */
    public static final String MEMBER_HOST = DomainConfigUtil.getInstance().getAuthorize();
    /**
     * pay
     */
    public static final String GAME_PAY_URL = DomainConfigUtil.getInstance().getPay() + "/v1/";
    /**
     * If a getter returns null, Java string concatenation yields a URL starting with null instead
     * of throwing.
     */
    public static final String M_BASE_URL = DomainConfigUtil.getInstance().getM() + "/";
    public static final String DATA_URL = DomainConfigUtil.getInstance().getData() + "/v2/";
    public static final String GAME_HOST_URL_V1 = DomainConfigUtil.getInstance().getGame() + "/v1/";
    public static final String ELOG_BASE_URL = DomainConfigUtil.getInstance().getElog() + "/";
    /**
     * MEMBER_HOST carries no trailing slash, so /v2/ is added here. This line must stay below
     * MEMBER_HOST, since reading it by simple name before its declaration does not compile.
     */
    public static final String MEMBER_BASE_URL_V2 = MEMBER_HOST + "/v2/";
    public static final String SPIRIT_BASE_URL = DomainConfigUtil.getInstance().getSpirit() + "/";

    /**
     * The nested class and one of its fields share the name PAY_URL, so callers write
     * UrlConstants.PAY_URL.PAY_URL.
     */
    public static final class PAY_URL {
        public static final String QUERY_ORDER_PAY_STATUS_URL = GAME_PAY_URL + "sdkOrder/orderPayStatus";
        public static final String MEMBER_ANTI_PAY = GAME_PAY_URL + "sdkOrder/antiPay";

        /**
         * The part after # is a URL fragment, which browsers keep on the client, so sdkPayment is
         * not part of the path the server sees.
         */
        public static final String PAY_URL = SPIRIT_BASE_URL + "sdkPay/index.html#/sdkPayment";

    }


    public static class USER_URL {
        public static final String MEMBER_VIP = M_BASE_URL + "sdk/sdkPayment#/sdkVipRemind";
        public static final String USER_CENTER_URL = SPIRIT_BASE_URL + "myCenter/index.html#/sdkIndex";

        /**
         * These URLs already carry a query string, so any added parameter must start with & rather
         * than ?.
         */
        public static final String USER_CENTER_KEFU_URL = M_BASE_URL + "ucenter/member/contactUs?from=login&theme=red&company_id=1";
        public static final String USER_CENTER_RESET_PSD = M_BASE_URL + "Index/resetpassword";
        public static final String MAGREEMENT = M_BASE_URL + "notice/detail?n_id=627&hide_top=1";
        public static final String MPRIVACY = M_BASE_URL + "notice/detail?n_id=628&hide_top=1";
        /**
         * 获取一键登录配置地址
         */
        public static final String MEMBER_OPERATORS_CONFIG_URL = MEMBER_BASE_URL_V2 + "api/getOneClickConfig";
        /* 获取用户个人验证状态地址 */
        public static String OAUTH_CHECK_BIND_TEL = MEMBER_BASE_URL_V2 + "oauth/askWeatherShowBindTel";
        public static final String USER_CENTER_BIND_TEL_URL = SPIRIT_BASE_URL + "myCenter/index.html#/sdkBindPhone?flag=callBySdk";
        public static final String REQUEST_BULLETIN = GAME_HOST_URL_V1 + "game/sdk/bulletin";
        public static final String MEMBER_RANDOM_USER_REGISTER_URL = MEMBER_BASE_URL_V2 + "api/register/register/registerByTourist";

        public static final String MEMBER_CLIENT_AUTO_AUTHORIZE = MEMBER_BASE_URL_V2 + "oauth/clientAutoAuthorize";
        public static final String MEMBER_CLIENT_MANUAL_AUTHORIZE_URL = MEMBER_BASE_URL_V2 + "oauth/clientManualAuthorize";
        public static final String MEMBER_CHECK_PHONE_VERIFY_CODE_URL = MEMBER_BASE_URL_V2 + "api/memberVerifyPhone";
        public static final String MEMBER_CLIENT_PHONE_AUTHORIZE_URL = MEMBER_BASE_URL_V2 + "oauth/clientPhoneAuthorize";
        public static final String MEMBER_CHECK_PHONE_REGISTER_URL = MEMBER_BASE_URL_V2 + "api/register/isTelHadregisted";
        public static final String MEMBER_SEND_VERIFY_CODE_URL = MEMBER_BASE_URL_V2 + "api/sendVerifyCode";

        /**
         * 修改密码
         */
        public static final String OAUTH_FORGET_PASSWORD = MEMBER_BASE_URL_V2 + "oauth/changePasswordByTelNum";
        public static final String MEMBER_REGISTER_BY_TEL_URL = MEMBER_BASE_URL_V2 + "api/register/register/registerByTel"; //手机号注册
        /**
         * These two pages differ only in the anti_type query value.
         */
        public static final String REAL_NAME_FAIL = SPIRIT_BASE_URL + "myNotice/index.html#/antiResultTips?anti_type=0"; // 反沉迷的时候使用
        public static final String REAL_NAME_ING = SPIRIT_BASE_URL + "myNotice/index.html#/antiResultTips?anti_type=1"; // 反沉迷的时候使用
        public static final String ADDICATION_WEB_URL = SPIRIT_BASE_URL + "myCenter/index.html#/sdkAntiAddiction?show_model=0&hide_other=1"; //实名认证
        public static final String CHECK_INDULGE = MEMBER_BASE_URL_V2 + "oauth/userAntiCheck"; //判断玩家是否要放纵

        /**
         * 所有运营商一键登录授权地址
         */
        public static final String MEMBER_OPERATORS_LOGIN_AUTHORIZE = MEMBER_BASE_URL_V2 + "oauth/clientOneClickAuthorize";
    }


    public static class INIT_URL {
        /**
         * INIT_URL draws on four bases: the v1 game host, the v2 data host, the log host and the
         * v2 member host.
         */
        public static final String GDT_PERCENT_EVENT_RECORD_URL = GAME_HOST_URL_V1 + "advert/recordClientCallback";

        //获取漂浮窗的数据地址
        public static final String FLOAT_LINK = GAME_HOST_URL_V1 + "game/sdk/floatLink";

        /**
         * 客户端日志服务地址
         */
        public static final String ELOG_REPORT_URL = ELOG_BASE_URL + "logs";

        public static final String PAY_REPORT_SERVER = GAME_HOST_URL_V1 + "advert/mediaCallback";


        public static final String DATA_ANALYSIS_URL = DATA_URL + "appDevice/getClickData"; //数据分析上报地址


        public static final String UPLOAD_ROLE_INFO = DATA_URL + "appDevice/miniGameRoleInfo";//角色上报
        public static final String UPLOAD_ROLE_ACTION = DATA_URL + "appDevice/reportGameData";//角色行为上报
        public static final String SDK_SWITCH_URL = GAME_HOST_URL_V1 + "game/sdk/sdkSwitch";
        public static final String MEMBER_ACTIVE_ACCEPT = MEMBER_BASE_URL_V2 + "summary/activeAccept";
        public static final String MEMBER_GET_VIRTUAL_CODE_INFO = MEMBER_BASE_URL_V2 + "oauth/virtualCode"; //获取虚拟代码 及其其他信息
    }


}
