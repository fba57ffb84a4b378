/*
 * Holds switch and config values in public fields written directly by callers: pay page link,
 * coupons, report durations, customer service QQ and permission-related ints. pay_page and coupon
 * start non-null, while the other strings start null.
 */
package com.seldalor.bl_base.common.bean;

import java.util.ArrayList;
import java.util.List;

public class SdkSwitchInfo {

    /** 跳转充值链接 */
    public String pay_page = "";
    /** 优惠券 */
    public List<String> coupon = new ArrayList<>();
    /** 头条上报开启时长 */
    public int tt_time = 0;
    /** 快手上报开启时长 */
    public int ks_time = 0;

    public String package_str;
    /** 今日头条对应的game_id */
    public String jrtt_origin_game_id;
    /** 游客登录提示 */
    public String tourist_notify;

    public int addiction_type = 0;

    /** SDK 客服qq */
    public String kefu_qq;

    public int socket;
    public int imei_auth;
    public int photo_auth;
    public int store_auth;
    public int user_feedback;
    /**
     * 请求权限间隔
     */
    public int req_permission_interval;
}
