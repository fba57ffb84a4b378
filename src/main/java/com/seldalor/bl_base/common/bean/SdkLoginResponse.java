/*
 * Plain data holder for the result of an SDK login. It carries the authorize code used for backend
 * checks, the union account, display name and id, the platform user id, the registered game id,
 * the creation time, and new-user and first-login flags. It has only getters, setters and a
 * toString.
 */
package com.seldalor.bl_base.common.bean;

/**
 * SDK 登录回复
 */

public class SdkLoginResponse {

    /**
     * 用于后端校验登录
     */
    private String authorizeCode;
    /**
     * 联合id账号
     */
    private String unionUserAccount;
    /**
     * 联合id昵称
     */
    private String userShowName;
    /**
     * 是否新号（true/false）
     */
    private boolean isNewUser;
    /**
     * 联合id
     */
    private String unionUserId;
    /**
     * 平台id
     */
    private String platUserId;
    /**
     * First-login flag, exposed through getIsFirstLogin and setIsFirstLogin rather than the
     * is-style pair that isNewUser uses.
     */
    private boolean isFirstLogin;
    /**
     * 注册游戏id
     */
    private String registerGameId;

    /**
     * Creation time kept as the string that was set; no format is checked here.
     */
    private String createdAt;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getUnionUserAccount() {
        return unionUserAccount;
    }

    public void setUnionUserAccount(String unionUserAccount) {
        this.unionUserAccount = unionUserAccount;
    }

    public String getUserShowName() {
        return userShowName;
    }

    public void setUserShowName(String userShowName) {
        this.userShowName = userShowName;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * The setter name drops the is prefix, so setNewUser(true) makes isNewUser() return true.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public String getUnionUserId() {
        return unionUserId;
    }

    public void setUnionUserId(String unionUserId) {
        this.unionUserId = unionUserId;
    }

    public String getPlatUserId() {
        return platUserId;
    }

    public void setPlatUserId(String platUserId) {
        this.platUserId = platUserId;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getRegisterGameId() {
        return registerGameId;
    }

    public void setRegisterGameId(String registerGameId) {
        this.registerGameId = registerGameId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        // Labels the output LoginResponse, wraps isFirstLogin in quotes like a string, and leaves
        // createdAt out.
        return "LoginResponse{" +
                "authorizeCode='" + authorizeCode + '\'' +
                ", unionUserAccount='" + unionUserAccount + '\'' +
                ", userShowName='" + userShowName + '\'' +
                ", isNewUser=" + isNewUser +
                ", unionUserId='" + unionUserId + '\'' +
                ", platUserId='" + platUserId + '\'' +
                ", isFirstLogin='" + isFirstLogin + '\'' +
                ", registerGameId='" + registerGameId + '\'' +
                '}';
    }
}
