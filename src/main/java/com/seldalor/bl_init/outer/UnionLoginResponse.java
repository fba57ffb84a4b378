/*
 * Plain data holder for a union login reply: an authorize code, the union account and id, a
 * platform user id, a display name and a new-user flag. It has only getters, setters and a
 * toString.
 */
package com.seldalor.bl_init.outer;

public class UnionLoginResponse {

    private String authorizeCode;
    private String unionUserAccount;
    private String userShowName;
    /**
     * Defaults to false until setNewUser is called; the accessor pair isNewUser/setNewUser follows
     * the usual boolean bean naming.
     */
    private boolean isNewUser;
    private String unionUserId;
    private String platUserId;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getPlatUserId() {
        return platUserId;
    }

    public String getUnionUserAccount() {
        return unionUserAccount;
    }

    public String getUnionUserId() {
        return unionUserId;
    }

    public String getUserShowName() {
        return userShowName;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setPlatUserId(String platUserId) {
        this.platUserId = platUserId;
    }

    public void setUnionUserAccount(String unionUserAccount) {
        this.unionUserAccount = unionUserAccount;
    }

    public void setUnionUserId(String unionUserId) {
        this.unionUserId = unionUserId;
    }

    public void setUserShowName(String userShowName) {
        this.userShowName = userShowName;
    }

    /**
     * Prints every field, the authorize code included, under the label "LoginResponse" rather than
     * the class name, so log searches must use that label.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "authorizeCode='" + authorizeCode + '\'' +
                ", unionUserAccount='" + unionUserAccount + '\'' +
                ", userShowName='" + userShowName + '\'' +
                ", isNewUser=" + isNewUser +
                ", unionUserId='" + unionUserId + '\'' +
                ", platUserId='" + platUserId + '\'' +
                '}';
    }
}
