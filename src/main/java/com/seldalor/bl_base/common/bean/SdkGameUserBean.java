/*
 * Deprecated Parcelable holder for one game account: platform and game user ids, game id,
 * authorize code, display name, auto-login token, account, roles, creation time and a UI expand
 * flag. Fields are filled through plain setters. writeToParcel flattens them into a Parcel, and
 * the protected Parcel constructor that CREATOR calls rebuilds them, so the two must keep the same
 * field order and types.
 */
package com.seldalor.bl_base.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏账号
 */

@Deprecated
public class SdkGameUserBean implements Parcelable {

    /**
     * Platform user id; it is the first value written to and read from the parcel.
     */
    private String plat_user_id;
    /**
     * 对接游戏ID
     */
    private int game_origin_id;
    /**
     * 游戏用户ID
     */
    private String game_user_id;
    private int id;
    private String authorize_code;
    private String user_show_name;
    private String auto_login_token;
    private String userAccount;
    private String roles;

    /**
     * Creation time, parceled between roles and isExpand.
     */
    private String mCreateAt;

    public String getUser_show_name() {
        return user_show_name;
    }

    public void setUser_show_name(String user_show_name) {
        this.user_show_name = user_show_name;
    }

    public String getPlat_user_id() {
        return plat_user_id;
    }

    public void setPlat_user_id(String plat_user_id) {
        this.plat_user_id = plat_user_id;
    }


    public int getGame_origin_id() {
        return game_origin_id;
    }

    public void setGame_origin_id(int game_origin_id) {
        this.game_origin_id = game_origin_id;
    }

    public String getGame_user_id() {
        return game_user_id;
    }

    public void setGame_user_id(String game_user_id) {
        this.game_user_id = game_user_id;
    }

    public String getAuthorize_code() {
        return authorize_code;
    }

    public void setAuthorize_code(String authorize_code) {
        this.authorize_code = authorize_code;
    }

    public String getAuto_login_token() {
        return auto_login_token;
    }

    public void setAuto_login_token(String auto_login_token) {
        this.auto_login_token = auto_login_token;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setCreateAt(String createAt) {
        mCreateAt = createAt;
    }

    public String getCreateAt() {
        return mCreateAt;
    }

    /**
     * Android looks up this static field by name when unparceling. createFromParcel delegates to
     * the protected Parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Parcelable.Creator<SdkGameUserBean> CREATOR = new Parcelable.Creator<SdkGameUserBean>() {
        @Override
        public SdkGameUserBean createFromParcel(Parcel in) {
            return new SdkGameUserBean(in);
        }

        @Override
        public SdkGameUserBean[] newArray(int size) {
            return new SdkGameUserBean[size];
        }
    };

    /**
     * The no-arg constructor leaves every string null, both ints 0 and isExpand false until
     * setters run.
     */
    public SdkGameUserBean() {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, int, string, int, six
     * strings, then one byte. Any change in order or type on one side shifts every later read.
     */
    protected SdkGameUserBean(Parcel in) {
        plat_user_id = in.readString();
        game_origin_id = in.readInt();
        game_user_id = in.readString();
        id = in.readInt();
        authorize_code = in.readString();
        user_show_name = in.readString();
        auto_login_token = in.readString();
        userAccount = in.readString();
        roles = in.readString();
        mCreateAt = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        isExpand = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plat_user_id);
        dest.writeInt(game_origin_id);
        dest.writeString(game_user_id);
        dest.writeInt(id);
        dest.writeString(authorize_code);
        dest.writeString(user_show_name);
        dest.writeString(auto_login_token);
        dest.writeString(userAccount);
        dest.writeString(roles);
        dest.writeString(mCreateAt);
        // The boolean goes out as a single byte and must stay last to match the constructor.
        dest.writeByte((byte) (isExpand ? 1 : 0));
    }


    /**
     * UI expand state. Although it is declared after the parcel methods, it is still parceled as
     * the final value.
     */
    private boolean isExpand;


    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Output is built from the parceled fields except the creation time, ending with isExpand.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("SdkGameUserBean{");
        sb.append("plat_user_id=").append(plat_user_id).append(", ");
        sb.append("game_origin_id=").append(game_origin_id).append(", ");
        sb.append("game_user_id=").append(game_user_id).append(", ");
        sb.append("id=").append(id).append(", ");
        // From here on, string fields are wrapped in single quotes; a null one is appended as the
        // text null.
        sb.append("authorize_code='").append(authorize_code).append("'").append(", ");
        sb.append("user_show_name='").append(user_show_name).append("'").append(", ");
        sb.append("auto_login_token='").append(auto_login_token).append("'").append(", ");
        sb.append("userAccount='").append(userAccount).append("'").append(", ");
        sb.append("roles='").append(roles).append("'").append(", ");
        sb.append("isExpand=").append(isExpand);
        sb.append("}");
        return sb.toString();
    }
}
