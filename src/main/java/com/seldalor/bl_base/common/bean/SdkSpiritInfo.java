/*
 * build fills link and option fields from a JSON object. Missing keys give empty strings and a 0
 * skin flag, because optString and optInt do not return null. floatLink is read from url and
 * imLink from imUrl.
 */
package com.seldalor.bl_base.common.bean;

import org.json.JSONObject;

public class SdkSpiritInfo {
    public String spirit;
    public String floatLink;
    public String vipLink;

    public String coupon;

    public String pay;

    private int is_skin;

    public String imLink;

    public void build(JSONObject obj) {
        is_skin = obj.optInt("is_skin");
        spirit = obj.optString("spirit");
        floatLink = obj.optString("url");
        vipLink = obj.optString("vip");
        coupon = obj.optString("coupon");
        pay = obj.optString("pay");
        imLink = obj.optString("imUrl");
    }
}
