/*
 * Serializable holder for the two login results, the access token and the union user id; both
 * fields stay null until their setters are called.
 */
package com.seldalor.bl_init.outer;

import java.io.Serializable;

public class SdkResultUserInfo implements Serializable {
    //用于登陆SDK的token
    private String mAccessToken;
    //账号联合id，用于唯一验证用户身份
    private String mUnionUserId;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getUnionUserId() {
        return mUnionUserId;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public void setUnionUserId(String unionUserId) {
        this.mUnionUserId = unionUserId;
    }
}
