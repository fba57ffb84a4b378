/*
 * Holds a game pay request as mutable fields. It travels between activities as a Serializable
 * extra, and Gson turns it into the pay page's JSON, so the field names are wire keys.
 */
package com.seldalor.bl_base.common.bean;

import java.io.Serializable;

/**
 * The game's pay request. Passed between activities as a Serializable extra and turned into the
 * pay page's JSON by Gson, so the field names are the JSON keys.
 */
public class SdkPayInfo implements Serializable {

    /**
     * A fixed version id lets a serialized extra read back as this class. Changing it breaks
     * deserializing instances written with the old value.
     */
    private static final long serialVersionUID = 1L;

    private String out_trade_no;
    /**
     * In cents.
     */
    private int total_charge;
    /**
     * Has only a setter. Gson still writes the value to the pay page's JSON.
     */
    private String access_token;
    private String async_callback_url;
    private String product_id;
    private String product_name;
    private String product_desc;
    /**
     * An int count, kept separate from the total charge.
     */
    private int product_amount;
    /**
     * Has only a setter; it reaches the page through Gson serialization.
     */
    private int rate;
    private String role_id;
    private String role_name;
    private String server_id;
    /**
     * extend and union_extend are separate strings, and each has its own key in the JSON.
     */
    private String extend;
    private String union_extend;
    private String currency_code;
    /**
     * Defaults to 0 until set.
     */
    private int pay_type;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * The same order number, under its other spelling.
     */
    public String getOutTradeNo() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getTotal_charge() {
        return total_charge;
    }

    public void setTotal_charge(int total_charge) {
        this.total_charge = total_charge;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAsync_callback_url() {
        return async_callback_url;
    }

    public void setAsync_callback_url(String async_callback_url) {
        this.async_callback_url = async_callback_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public int getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(int product_amount) {
        this.product_amount = product_amount;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getUnion_extend() {
        return union_extend;
    }

    public void setUnion_extend(String union_extend) {
        this.union_extend = union_extend;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
