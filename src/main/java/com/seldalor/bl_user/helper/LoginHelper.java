/*
 * Handles the response of a login request: it parses the returned game accounts, completes the
 * login with the first one when the rules allow it, and saves auto-login state to preferences and
 * to the local account table. One singleton carries the state from parserLogin to loginSuccess.
 * parserLogin sets the login types, the new-user flag, the user info and the context; loginSuccess
 * reads them and clears the context at its end. autoLogin reads the saved account, token and login
 * type back from preferences, starts a login, and passes a success into parserLogin. Game user ids
 * that have already been reported as registrations are kept as a ";"-joined preference string, so
 * a later login does not report them again.
 */
package com.seldalor.bl_user.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.common.bean.SdkGameUserBean;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.UserModule;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.dao.LoginUserDao;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.utils.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelper {

    public static final String LOGIN_SELECT_ACTION = "select_account_action";
    /**
     * Only read and written through isAgreeChecked and setAgreeChecked; it lives on the singleton,
     * so every caller sees the same value.
     */
    private boolean mAgreeChecked;
    private static final LoginHelper INSTANCE = new LoginHelper();
    /**
     * mLoginType is the login type after 5 is mapped to 0, and it drives storage and registration
     * reporting; mRealLoginType keeps the unmapped value.
     */
    private int mLoginType;
    private int mRealLoginType;
    private boolean isNewUser;
    /**
     * Set by parserLogin and read by loginSuccess; mContext is also needed by the preference
     * helpers that loginSuccess calls before it clears it.
     */
    private SdkLoginUserInfo mUserInfo;
    private Context mContext;

    /**
     * Finishes the login right away when exactly one game account is returned, or when some are
     * returned and the exit flag is stored as false; otherwise it only records the state fields
     * and returns.
     */
    public void parserLogin(Context context, JSONObject data, SdkLoginUserInfo userInfo, int loginType){
        // optString gives an empty string for a missing key, so these values are never null.
        String authorizeCode = data.optString("authorize_code");
        String userShowName = data.optString("user_show_name");
        String autoToken = data.optString("auto_login_token");//返回账号对应的自动登录token
        userInfo.setUserAccount(data.optString("user_account"));

        boolean is_new = data.optBoolean("is_new");
        boolean is_first_login = data.optBoolean("is_first_login");
        String register_game_id = data.optString("register_game_id");
        // If the response says false or omits is_new, the flag already carried by the caller's
        // user info is used instead.
        if (!is_new)
            is_new = userInfo.isNewUser();
        HmLogUtils.d("是否为新用户：is_new=" + is_new + " is_first_login=" + is_first_login);
        // A first login on an existing account also counts here; this flag decides whether
        // loginSuccess reports a registration, unless the game user id was reported before.
        isNewUser = is_new || is_first_login;
        mRealLoginType = loginType;
        // For example, type 5 is stored as 0 in mLoginType, so currentLoginType and the saved
        // login method get 0, while realCurrentLoginType keeps 5.
        mLoginType = loginType == 5 ? 0 : loginType;
        mUserInfo = userInfo;
        mContext = context;
        // Each bean also carries the top-level authorize code, show name and token, because the
        // list entries do not hold them.
        ArrayList<SdkGameUserBean> gameUserBeans = parserUserList(data,userInfo.getUserAccount());
        // When exit_login_statu was never stored it reads as true. So with three accounts and no
        // stored flag, nothing is completed here, while with a stored false the first account is
        // used.
        if (gameUserBeans.size() == 1 || (!gameUserBeans.isEmpty() && !PreferenceUtil.getBoolean(mContext, "exit_login_statu", true))){
            SdkGameUserBean gameUserBean = gameUserBeans.get(0);
            SdkLoginResponse sdkLoginResponse = new SdkLoginResponse();
            sdkLoginResponse.setUnionUserAccount(userInfo.getUserAccount());
            sdkLoginResponse.setAuthorizeCode(authorizeCode);
            sdkLoginResponse.setCreatedAt(gameUserBean.getCreateAt());
            sdkLoginResponse.setUserShowName(userShowName);
            sdkLoginResponse.setNewUser(is_new);
            sdkLoginResponse.setIsFirstLogin(is_first_login);
            sdkLoginResponse.setRegisterGameId(register_game_id);
            sdkLoginResponse.setPlatUserId(String.valueOf(gameUserBean.getPlat_user_id()));
            // The game user id becomes the union user id, which loginSuccess uses as the key for
            // the local account table.
            sdkLoginResponse.setUnionUserId(String.valueOf(gameUserBean.getGame_user_id()));
            loginSuccess(sdkLoginResponse,gameUserBean,autoToken);
        }
    }

    /**
     * 解析返回的联登账号列表
     * @param data
     * @param userAccount
     * @return
     */
    private ArrayList<SdkGameUserBean> parserUserList(JSONObject data, String userAccount){
        // A missing or empty array yields an empty list; entries that are not objects are skipped,
        // so the list can be shorter than the array.
        JSONArray gameUserList = data.optJSONArray("game_user_list");
        ArrayList<SdkGameUserBean> sdkGameUserBeans = new ArrayList<>();
        if (gameUserList != null && gameUserList.length() != 0){
            int len = gameUserList.length();
            for (int i = 0 ;i< len; i++) {
                JSONObject object = gameUserList.optJSONObject(i);
                if (object != null){
                    SdkGameUserBean gameUserBean = new SdkGameUserBean();
                    gameUserBean.setGame_origin_id(object.optInt("game_origin_id"));
                    gameUserBean.setPlat_user_id(object.optString("plat_user_id"));
                    gameUserBean.setGame_user_id(object.optString("game_user_id"));
                    gameUserBean.setId(object.optInt("id"));
                    gameUserBean.setAuthorize_code(data.optString("authorize_code"));
                    gameUserBean.setUser_show_name(data.optString("user_show_name"));
                    gameUserBean.setAuto_login_token(data.optString("auto_login_token"));
                    gameUserBean.setCreateAt(object.optString("created_at"));
                    gameUserBean.setUserAccount(userAccount);
                    JSONArray rolesArray = object.optJSONArray("role");
                    // Roles are kept as the JSON text of the array, or an empty string when the
                    // entry has no role array.
                    String roles = rolesArray != null ? rolesArray.toString() : "";
                    gameUserBean.setRoles(roles);
                    sdkGameUserBeans.add(gameUserBean);
                }
            }
        }
        return sdkGameUserBeans;
    }

    /**
     * 登录成功 / 回调账号信息与状态
     */
    private void loginSuccess(SdkLoginResponse loginResponse, SdkGameUserBean gameUserBean, String autoToken) {
        //将返回账号对应的自动登录token存储、设置后续自动登录切换账号未false，保存当前登录app方式、当前登录账号、当前登录账号自动登录token
        String autoTokenKey = "user_"+loginResponse.getUserShowName()+"_autoLoginToken";
        HmLogUtils.d("autoTokenKey==>"+autoTokenKey);
        // The token is stored under a key built from the show name; for example, the show name
        // "abc" gives "user_abc_autoLoginToken".
        PreferenceUtil.putString(mContext,autoTokenKey,autoToken);
        // Setting this to false is what lets autoLogin go ahead next time, and what lets
        // parserLogin pick the first of several accounts.
        PreferenceUtil.putBoolean(mContext,"exit_login_statu",false);
        PreferenceUtil.putInt(mContext,"currentLoginType",mLoginType);
        //使用真实登录模式，存一份提供选择判断
        PreferenceUtil.putInt(mContext,"realCurrentLoginType",mRealLoginType);
        PreferenceUtil.putString(mContext,"currentAccount",gameUserBean.getUser_show_name());
        PreferenceUtil.putString(mContext,"currentAccountToken",autoToken);
        LoginUserDao userDao = new LoginUserDao(mContext);
        // Fetched here because both the add branch and the registration switch below use it.
        IInitModule initModule = (IInitModule) ModuleApi.getModuleApi("init_api");
        //第三方登录不保存账号信息
        if (mLoginType == 3 || mLoginType == 4) {
        } else {
            String userAccount = loginResponse.getUserShowName();
            // The password comes from the user info that parserLogin stored, not from the
            // response.
            String password = mUserInfo.getPassword();
            //根据union user id判断账号是否已保存
            if (!userDao.getUidAccount(loginResponse.getUnionUserId()).isEmpty()) {
                // An account already known by union user id is updated in place.
                userDao.update(userAccount, password, autoToken, loginResponse.getUnionUserId());
            } else {
                //先查询后面登录返回的账号是否存在，再查询之前登录的账号是否存在，都不存在时新增，存在时更新
                if (!userDao.findUserAccount(loginResponse.getUnionUserAccount()) && !userDao.findUserAccount(userAccount))
                {
                    // A new row is added only when neither the union account nor the show name is
                    // found; otherwise the row is updated by union user id.
                    SdkLoginUserInfo userInfo = new SdkLoginUserInfo();
                    userInfo.setUserAccount(userAccount);
                    userInfo.setPassword(password);
                    userInfo.setAutoToken(autoToken);
                    userInfo.setUid(loginResponse.getUnionUserId());
                    // The login type is saved both as the string from BaseLoginActivity and as the
                    // int method.
                    userInfo.setLoginType(BaseLoginActivity.getLoginTypeStr(mLoginType));
                    userInfo.setLoginMethod(mLoginType);
                    userInfo.setAppId(initModule.getSdkInfo().getUnionAppId());
                    userInfo.setAppName(initModule.getSdkInfo().getAppName());
                    userDao.add(userInfo);
                }
                else
                    userDao.update(userAccount, password, autoToken, loginResponse.getUnionUserId());
            }
        }

        UserModule userModule = (UserModule) ModuleApi.getModuleApi("user_api");
        // The user module is told about the login before any registration is reported.
        userModule.onOnceLoginSuccess(loginResponse);

        //调用sdk注册接口，本地记录注册过的用户ID，不重复上报
        if (isNewUser && !isUserIdCached(gameUserBean.getGame_user_id())){
            // The id is cached before reporting, so the same game user id can never be reported
            // twice. A type with no matching case reports nothing, but its id is still cached.
            cacheUserIdString(gameUserBean.getGame_user_id());
            switch (mLoginType){
                case 0:
                    initModule.onRegister("mobile");
                    break;
                case 1:
                    initModule.onRegister("fast_register");
                    break;
                case 2:
                    initModule.onRegister("account_login");
                    break;
                case 3:
                case 4:
                    initModule.onRegister("third_login");
                    break;
                case 5:
                    initModule.onRegister("operator_login");
                    break;
            }
        }
        // The cache helpers above read mContext, so they must run before it is cleared here.
        mContext = null;
    }

    /**
     * 缓存注册的用户ID，以防重复上报
     * @param userId
     */
    private void cacheUserIdString(String userId) {
        // For example, an empty stored value becomes "u1", and a second id then gives "u1;u2".
        String cacheUserId = PreferenceUtil.getString(mContext,"sdk_register_user_id");
        if (!isUserIdCached(userId)){
            // The separator is added only when something is already stored, so the string never
            // starts with ";".
            String split = !TextUtils.isEmpty(cacheUserId) ? ";" : "";
            PreferenceUtil.putString(mContext,"sdk_register_user_id",cacheUserId+split+userId);
        }
    }

    /** Whether userId is one whole id of the ";"-joined registered list. */
    private boolean isUserIdCached(String userId) {
        // Splitting before the comparison matters: with "12;123" stored, "12" matches but "1" does
        // not.
        return Arrays.asList(PreferenceUtil.getString(mContext,"sdk_register_user_id").split(";")).contains(userId);
    }

    /**
     * Returns false without any request when no account is saved or the exit flag is true or
     * absent. Otherwise it starts an asynchronous login and returns true before the result is
     * known.
     */
    public boolean autoLogin(final Context context){
        final String autoAccount = PreferenceUtil.getString(context, "currentAccount");
        if (TextUtils.isEmpty(autoAccount))
            return false;
        else if (PreferenceUtil.getBoolean(context,"exit_login_statu",true))
            return false;
        String token = PreferenceUtil.getString(context, "currentAccountToken");
        final SdkLoginUserInfo userInfo = new SdkLoginUserInfo();
        userInfo.setUserAccount(autoAccount);
        // The password is looked up in the local account table by the saved account name.
        userInfo.setPassword(new LoginUserDao(context).findPassword(autoAccount));
        userInfo.setAutoToken(token);
        userInfo.setIsFirstIn(SdkLoginUserInfo.FALSE);
        // Token-based auto login is flagged only when a token was saved.
        if (TextUtils.isEmpty(token))
            userInfo.setIsAuto(SdkLoginUserInfo.FALSE);
        else
            userInfo.setIsAuto(SdkLoginUserInfo.TRUE);
        userInfo.setPageTag(SdkLoginUserInfo.IS_FROM_PAGE_LOGIN);
        // This holds the mapped type, so a saved 5 arrives here as 0, and parserLogin then stores
        // 0 as the real type too.
        final int loginType = PreferenceUtil.getInt(context, "currentLoginType");
        // The progress dialog is hidden in both callbacks before anything else happens.
        UiUtil.showProgressDialog(context, false);
        new LoginModel().login(userInfo, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                UiUtil.hideProgressDialog();
                LoginHelper.getInstance().parserLogin(context,data,userInfo,loginType);
            }

            @Override
            public void onFail(JSONObject data, int errorCode, String message) {
                UiUtil.hideProgressDialog();
                // Error 4097 gets a blocking dialog; every other failure shows a toast and logs
                // out through the init module.
                if (errorCode == 4097){
                    String msg = "您的设备网络异常，自动登录失败，请检查网络并重新登录";
                    HmLogUtils.d(msg);
                    showNetException(context, msg);
                } else {
                    UiUtil.showShortToast(context,"自动登录已失效，请重新登录");
                    IInitModule initModule = (IInitModule) ModuleApi.getModuleApi("init_api");
                    initModule.logout();
                }

            }
        });
        return true;
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it, and the button reports a
     * failed login with the message through loginOnceResult.
     */
    private void showNetException(final Context context, final String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context,
                ResourceUtils.getStyleId(context, "simple_dialog"))
                .setTitle("登录失败")
                .setMessage(msg)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getInitModule().loginOnceResult( false, msg, null);
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Private, so INSTANCE is the only object and all state above is shared.
     */
    private LoginHelper() {
    }

    /**
     * The module is looked up again on each call rather than cached.
     */
    private IInitModule getInitModule() {
        return (IInitModule) ModuleApi.getModuleApi("init_api");
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAgreeChecked() {
        return mAgreeChecked;
    }

    public void setAgreeChecked(boolean agreeChecked) {
        mAgreeChecked = agreeChecked;
    }

}
