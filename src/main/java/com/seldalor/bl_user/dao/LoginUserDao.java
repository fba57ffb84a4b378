/*
 * Stores cached login accounts in the user table of ExternalSQLiteOpenHelper, keyed mainly by
 * user_account, with uid as a second key. Every method opens the writable database, runs one query
 * or write, and then calls close(), so no connection is held between calls. A row whose
 * user_account equals CUR_ACCOUNT is a reserved entry that the tourist lookup and selectAll skip.
 * selectAll returns the account list newest first and reads its columns in the fixed order that
 * buildObject expects.
 */
package com.seldalor.bl_user.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seldalor.bl_base.base.database.BaseDao;
import com.seldalor.bl_base.base.database.ExternalSQLiteOpenHelper;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDao extends BaseDao<SdkLoginUserInfo, ExternalSQLiteOpenHelper> {

    /**
     * Reserved account value that getTouristAccount and selectAll leave out of their results.
     */
    public static final String CUR_ACCOUNT = "cur";

    @Override
    protected ExternalSQLiteOpenHelper createSQLiteOpenHelper(Context context) {
        return ExternalSQLiteOpenHelper.getInstance(context);
    }

    @Override
    public String getTableName() {
        return ExternalSQLiteOpenHelper.TABLE_NAME_USER;
    }


    /**
     * Returns the auto_token of the first row whose user_account matches, or "" when none does.
     * The parameter is compared with user_account, not uid.
     */
    public String findToken(String userId) {
        String autoToken = "";
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), new String[]{"auto_token"}, "user_account=?", new String[]{userId}, null, null, null);
            // The loop breaks after one row, so any duplicate rows after the first are ignored.
            while (cursor.moveToNext()) {
                autoToken = cursor.getString(0);
                break;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return autoToken;
    }

    /**
     * Same lookup as findToken but for the password column, giving "" when no row matches.
     */
    public String findPassword(String userId) {
        String password = "";
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), new String[]{"password"}, "user_account=?", new String[]{userId}, null, null, null);
            while (cursor.moveToNext()) {
                password = cursor.getString(0);
                break;
            }
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
        return password;
    }

    /**
     * Saves new credentials and refreshes time. It first updates rows with this account; if there
     * are none, it renames the row that carries uid to this account. If the account row already
     * existed, every other row with the same uid but a different account is deleted, leaving one
     * account per uid. Returns false only when neither update touched a row.
     */
    public boolean update(String account, String pwd, String token, String uid) {
        boolean isUpdate = true;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("password", pwd);
            values.put("auto_token", token);
            values.put("time", TimeUtil.unixTime());
            int row = db.update(getTableName(), values, "user_account=?", new String[]{account});
            // Example: account "b" is not stored but uid "7" is stored under "a", so the second
            // update rewrites row "a" to account "b" with the new password and token.
            if (row == 0) {
                values.put("user_account", account);
                row = db.update(getTableName(), values, "uid=?", new String[]{uid});
            } else {
                // Runs only after the account row was updated, and removes older accounts that
                // share the uid.
                cursor = db.query(getTableName(), new String[]{"user_account"}, "uid=?", new String[]{uid}, null, null, null);
                while (cursor.moveToNext()) {
                    String userAccount = cursor.getString(0);
                    HmLogUtils.e("UserDao update account:" + userAccount);
                    if (!TextUtils.equals(userAccount, account)) {
                        HmLogUtils.d("UserDao user delete");
                        db.delete(getTableName(), "user_account=?", new String[]{userAccount});
                    }
                }
            }
            values.clear();
            if (row == 0)
                isUpdate = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return isUpdate;
    }

    /**
     * True when at least one row has this user_account; the return inside the loop exits on the
     * first row.
     */
    public boolean findUserAccount(String userAccount) {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), null, "user_account=?", new String[]{userAccount}, null, null, null);
            while (cursor.moveToNext()) {
                return true;
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    /**
     * Returns the first row marked is_tourist = 1 other than the reserved CUR_ACCOUNT entry, or
     * null when none exists. Only the account and password are filled in.
     */
    public SdkLoginUserInfo getTouristAccount() {
        SdkLoginUserInfo userInfo = null;
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), new String[]{"user_account", "password"}, "is_tourist=? and user_account!=?", new String[]{"1", CUR_ACCOUNT}, null, null, null);
            if (cursor.moveToFirst()) {
                userInfo = new SdkLoginUserInfo();
                userInfo.setUserAccount(cursor.getString(0));
                userInfo.setPassword(cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return userInfo;
    }

    /**
     * Reverse lookup from uid to user_account, giving "" when the uid is not stored.
     */
    public String getUidAccount(String uid) {
        String account = "";
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), new String[]{"user_account"}, "uid=?", new String[]{uid}, null, null, null);
            if (cursor.moveToNext()) {
                account = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return account;
    }

    /**
     * Returns the stored is_tourist value, or 2 when the account has no row.
     */
    public int isTourist(String userAccount) {
        int isTourist = 2;
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), new String[]{"is_tourist"}, "user_account=?", new String[]{userAccount}, null, null, null);
            if (cursor.moveToNext()) {
                isTourist = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return isTourist;
    }

    /**
     * True when any row has an is_tourist value other than 3.
     */
    public boolean hasUser() {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(getTableName(), null, "is_tourist != ?", new String[]{"3"}, null, null, null);
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    /**
     * Inserts a new row without checking for an existing account; existing accounts are changed
     * through update instead.
     */
    @Override
    public void add(SdkLoginUserInfo sdkLoginUserInfo) {
        ContentValues values = new ContentValues();
        values.put("user_account", sdkLoginUserInfo.getUserAccount());//用户帐号
        values.put("password", sdkLoginUserInfo.getPassword());//用户密码
        values.put("auto_token", sdkLoginUserInfo.getAutoToken());//自动登录令牌
        values.put("time", TimeUtil.unixTime());//缓存账号时时间
        values.put("uid", sdkLoginUserInfo.getUid());//用户ID
        values.put("login_type", sdkLoginUserInfo.getLoginType());//登录类型
        // The is_tourist column receives getLoginMethod(). getTouristAccount, isTourist and
        // hasUser read this value back, and buildObject reads it as a flag that is true only for
        // 1.
        values.put("is_tourist", sdkLoginUserInfo.getLoginMethod());//是否游客登录
        values.put("app_id", sdkLoginUserInfo.getAppId());//游戏id
        values.put("app_name", sdkLoginUserInfo.getAppName());//游戏名称
        getWritableDatabase().insert(getTableName(), null, values);
        close();
    }

    /**
     * Removes every row with this account and does nothing if none match.
     */
    public void delete(String account) {
        getWritableDatabase().delete(getTableName(), "user_account=?", new String[]{account});
        close();
    }

    @Override
    public void delete(SdkLoginUserInfo sdkLoginUserInfo) {
        getWritableDatabase().delete(getTableName(), "user_account=?", new String[]{sdkLoginUserInfo.getUserAccount()});
        close();
    }

    @Override
    public List<SdkLoginUserInfo> selectAll() {
        Cursor cursor = null;
        try {
            List<SdkLoginUserInfo> list = new ArrayList<>();
            cursor = getWritableDatabase().query(getTableName(), new String[]{"user_account", "password", "auto_token", "uid", "login_type", "app_name", "time", "is_tourist", "app_id"}, null, null, null, null, "time desc");
            while (cursor.moveToNext()) {
                if (cursor.getString(0).equals(CUR_ACCOUNT) || cursor.getString(0).equals(""))
                    continue;
                SdkLoginUserInfo userInfo = buildObject(cursor);
                // Example: account "abc" gives the preference key "user_abc_autoLoginToken".
                String autoTokenKey = "user_" + userInfo.getUserAccount() + "_autoLoginToken";
                HmLogUtils.d("autoTokenKey==>" + autoTokenKey);
                // login_type is matched as text against the phone-login label, the same string
                // that getLoginTypeStr returns for type 0.
                if ("手机登录".equals(userInfo.getLoginType())) {
                    String token = PreferenceUtil.getString(mContext, autoTokenKey);
                    if (TextUtils.isEmpty(token) && TextUtils.isEmpty(userInfo.getPassword())) {
                        continue;
                    }
                }
                if (!TextUtils.isEmpty(userInfo.getUid())) {
                    list.add(userInfo);
                }
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    @Override
    protected SdkLoginUserInfo buildObject(Cursor cursor) {
        SdkLoginUserInfo sdkLoginUserInfo = new SdkLoginUserInfo();
        sdkLoginUserInfo.setUserAccount(cursor.getString(0));
        sdkLoginUserInfo.setPassword(cursor.getString(1));
        sdkLoginUserInfo.setAutoToken(cursor.getString(2));
        sdkLoginUserInfo.setUid(cursor.getString(3));
        sdkLoginUserInfo.setLoginType(cursor.getString(4));
        sdkLoginUserInfo.setAppName(cursor.getString(5));
        sdkLoginUserInfo.setLastLoginTime(cursor.getString(6));
        sdkLoginUserInfo.setTourist(cursor.getInt(7) == 1);
        sdkLoginUserInfo.setAppId(cursor.getString(8));
        return sdkLoginUserInfo;
    }

    public LoginUserDao(Context context) {
        super(context);
    }
}
