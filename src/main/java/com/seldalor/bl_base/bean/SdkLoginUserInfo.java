/*
 * Serializable holder for a login user's data: account and app identity, credentials, tokens,
 * flags and page context, each read and written through plain accessors. String fields stay null
 * until set, except password, which starts non-null. The public string constants give the values
 * named in the pageTag comment.
 */
package com.seldalor.bl_base.bean;

import java.io.Serializable;

public class SdkLoginUserInfo implements Serializable {
    public static final String PASSWORD_TEMP = "······";
    public static final String PASSWORD_REPLACE = "★★★★★★";
    /**
     * Unlike the two password constants these are not final, so any code can reassign them for the
     * whole process.
     */
    public static String TRUE = "true";
    public static String FALSE = "false";
    public static String IS_FROM_PAGE_LOGIN = "login_page";
    public static String IS_FROM_PAGE_REGISTER = "register_page";
    private String appName;
    private String appId;
    private String unionEvent;
    private String isFirstIn;
    private String lastLoginTime;
    /**
     * Initialised non-null, unlike the other strings, so getPassword on a fresh instance does not
     * return null.
     */
    private String password = "";
    private String token;
    private String isAuto;
    private String autoToken;
    /**
     * Both boolean flags start false; their getters are isNewUser and isTourist.
     */
    private boolean isNewUser;
    private boolean isTourist;
    private String uid;
    private String loginType;
    private String userAccount;
    private String telNum;

    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    /**
     * Public as well as wrapped by accessors, so it can be written directly; it defaults to 0.
     */
    public int loginMethod;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    private String newPassword;
    private String verifyCode;

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    private String pageTag; // false true login_page register_page

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUnionEvent() {
        return unionEvent;
    }

    public void setUnionEvent(String unionEvent) {
        this.unionEvent = unionEvent;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAutoToken() {
        return autoToken;
    }

    public void setAutoToken(String autoToken) {
        // A null argument is stored as an empty string, so getAutoToken returns null only if this
        // setter was never called.
        this.autoToken = autoToken == null ? "" : autoToken;
    }

    public String getIsFirstIn() {
        return isFirstIn;
    }

    public void setIsFirstIn(String isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

}
