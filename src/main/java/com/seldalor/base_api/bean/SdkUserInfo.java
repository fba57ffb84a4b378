/*
 * Holds the logged-in union user as plain fields with getters and setters. Gson serializes it for
 * pages, so the field names are part of the JSON format.
 */
package com.seldalor.base_api.bean;

/**
 * The logged-in union user. Gson turns it into the JSON pages read, so the field names are the
 * JSON keys.
 */
public class SdkUserInfo {

    /**
     * Renaming any field changes the key pages read for it.
     */
    private String union_user_id;
    private String access_token;
    private String platform_user_id;
    private String union_user_account;
    private String union_app_id;
    /**
     * Has a setter but no getter. Gson reads fields directly, so the value still appears in the
     * JSON.
     */
    private int union_realname_type;

    public String getUnion_user_id() {
        return union_user_id;
    }

    public void setUnion_user_id(String union_user_id) {
        this.union_user_id = union_user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPlatform_user_id() {
        return platform_user_id;
    }

    public void setPlatform_user_id(String platform_user_id) {
        this.platform_user_id = platform_user_id;
    }

    public String getUnion_user_account() {
        return union_user_account;
    }

    public void setUnion_user_account(String union_user_account) {
        this.union_user_account = union_user_account;
    }

    public String getUnion_app_id() {
        return union_app_id;
    }

    public void setUnion_app_id(String union_app_id) {
        this.union_app_id = union_app_id;
    }

    public void setUnion_realname_type(int union_realname_type) {
        this.union_realname_type = union_realname_type;
    }
}
