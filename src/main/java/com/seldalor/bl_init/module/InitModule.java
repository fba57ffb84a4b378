/*
 * Serves as the SDK's central init module. It receives application and activity lifecycle
 * callbacks and builds channel and device info. On init() it registers reporting endpoints, sends
 * an activation request and background lookups, then routes login, logout, pay and role reports to
 * the modules fetched from ModuleApi as "user_api" and "pay_api". Activation success sets
 * mSdkInited, which gates login, and the first-stage login response is kept so the second stage
 * can assemble a full SdkUserInfo. Results reach the game through the UnionSdkCallback, so
 * registerUnionCallback and onApplicationCreate must both run before init() or login().
 */
package com.seldalor.bl_init.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.seldalor.base_api.base.AbsSdkGlobalAction;
import com.seldalor.base_api.base.ISdkGlobalAction;
import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.base.ILifecycleWrapper;
import com.seldalor.bl_base.common.GlobalVariableHelper;
import com.seldalor.bl_base.common.bean.SdkDeviceInfo;
import com.seldalor.bl_base.common.bean.SdkInfo;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.common.bean.SdkSpiritInfo;
import com.seldalor.bl_base.common.bean.SdkSwitchInfo;
import com.seldalor.bl_base.common.constants.SdkConstants;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.interfaces.business.IPayModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.interfaces.callback.UnionSdkCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_base.utils.ActivityStack;
import com.seldalor.bl_init.helper.AdidHelper;
import com.seldalor.bl_init.helper.InitHelper;
import com.seldalor.bl_init.outer.ISdkOuter;
import com.seldalor.bl_init.outer.SdkResultUserInfo;
import com.seldalor.bl_init.outer.UnionLoginResponse;
import com.seldalor.bl_init.statistics.StatisticsManager;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_base.AssembleEnter;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.dlhm_statistic.StatisticProvider;
import com.seldalor.netmonitor.NetMonitor;
import com.seldalor.union.b_common.domain_config.DomainConfigUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitModule extends ILifecycleWrapper implements IInitModule, ISdkOuter {

    /**
     * Set when a login is handed to the user module and cleared by loginOnceResult and logout, so
     * a second login() in between is refused and only counted.
     */
    private boolean mCallLogin;
    /**
     * Set when login() is called before activation succeeds; the activation success handler clears
     * it and repeats login() once.
     */
    private boolean mAutoCallLogin;
    private boolean mSdkInited;//sdk是否已经初始化完成
    private Context mContext;
    private Activity mActivity; //必须保持为MainActivity
    private SdkInfo mSdkInfo;//渠道信息
    private SdkDeviceInfo mSdkDeviceInfo;//设备信息
    private SdkSpiritInfo mSpiritInfo;//玉符数据
    private UnionSdkCallback mSdkCallback;//sdk回调数据
    private SdkLoginResponse mFirstLoginResponse;//首次登录返回数据
    private SdkSwitchInfo mSdkSwitchInfo;
    private StatisticsManager mStatisticsManager;//数据统计

    public static JSONObject mReportRoleActionInfo;

    /**
     * Registered with BaseSdkInfo in onApplicationCreate so other components can query ad id, SDK
     * type, version and virtual code. The values are read from mSdkInfo and mSdkDeviceInfo, so
     * initVariable must have run first; the virtual code is whatever SdkDeviceInfo holds until
     * requestVirtualCode succeeds.
     */
    private ISdkGlobalAction mSdkGlobalAction = new AbsSdkGlobalAction() {

        @Override
        public String getAdId() {
            // mApplication comes from ILifecycleWrapper. An empty id leaves the union channel
            // untouched, while a non-empty one overwrites it on every call, so the channel follows
            // the latest custom ad id.
            String id  = AdidHelper.getCustomAdId(mApplication.getApplicationContext());
            if(!TextUtils.isEmpty(id))
            mSdkInfo.setUnionChannel(id);
            return id;
        }

        @Override
        public String getSdkType() {
            return String.valueOf(mSdkInfo.getSdkType());
        }

        @Override
        public String getSdkVersion() {
            return SdkConstants.SDK_VER;
        }

        @Override
        public String getVirtualCode() {
            return mSdkDeviceInfo.getVirtualCode();
        }

        @Override
        public void logout(String origin) {
            // The origin argument is ignored; every caller gets the full logout, including the
            // game callback.
            InitModule.this.logout();
        }
    };

    @Override
    public void onApplicationAttach(Application application) {
        super.onApplicationAttach(application);
        // Runs in the attach phase, earlier than onApplicationCreate and everything that follows
        // it.
        DomainConfigUtil.getInstance().init(application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        mContext = application.getApplicationContext();
        GlobalVariableHelper.setAppContext(mContext);
        // Must come before registerAssemble below, because the registered global action reads
        // mSdkInfo and mSdkDeviceInfo.
        initVariable();
        mStatisticsManager = new StatisticsManager();
        mStatisticsManager.onApplicationCreate(application);
        BaseSdkInfo.getInstance().registerAssemble(mSdkGlobalAction);
        String main_id = getHostDomainId();
        // Only appended when the host yields an id, i.e. when it splits into exactly three labels.
        if(!TextUtils.isEmpty(main_id)) DeviceInfo.getInstance().appendDevice("main_id",main_id);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Each onCreate replaces the stored activity; getMainActivity and the preference write in
        // requestSdkSwitch use the latest one.
        mActivity = activity;
        mStatisticsManager.onActivityCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mStatisticsManager.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        mStatisticsManager.onPause();
    }

    @Override
    public void init() {

        //SDK组装
        initSdkAssemble();
        //SDK网络请求
        initSdkRequest();
        //请求sdk开关
        requestSdkSwitch();

        //统计初始化
        mStatisticsManager.active();

    }

    private void initVariable() {
        mSdkDeviceInfo = new SdkDeviceInfo(mContext);
        mSdkInfo = new SdkInfo(mContext);
    }

    private void initSdkAssemble() {
        StatisticProvider.getInstance().registerAssemble(UrlConstants.INIT_URL.DATA_ANALYSIS_URL);//数据统计
        NetMonitor.getInstance().registerAssemble(UrlConstants.INIT_URL.ELOG_REPORT_URL, new String[0]);//网络监测
    }

    private void initSdkRequest() {

        // Logged before activation is requested, so it counts attempts rather than successes.
        StatisticDataHelper.event("dl_sdk_load_plugin_active");
        //激活
        active();


        //请求虚拟号
        InitHelper.requestVirtualCode(new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mSdkDeviceInfo.setVirtualCode(result);
            }

            @Override
            public void onFailure(String error_msg) {

            }
        });

        //获取玉符图标信息
        mSpiritInfo = new SdkSpiritInfo();
        // Default links are set before the request, so getSpiritInfo returns usable links even if
        // the request fails or has not answered yet; build then applies the server response to the
        // same object.
        mSpiritInfo.floatLink = UrlConstants.USER_URL.USER_CENTER_URL;
        mSpiritInfo.vipLink = UrlConstants.USER_URL.MEMBER_VIP;
        InitHelper.getSpiritInfo(new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mSpiritInfo.build(result);
            }

            @Override
            public void onFailure(String error_msg) {

            }
        });

        //requestOperatorsConfig
        InitHelper.requestOperatorsConfig();
    }

    @Override
    public void login() {
        // Example: the game calls login() right after init() while activation is pending; the
        // callback gets a failure, mAutoCallLogin becomes true, and once activation succeeds
        // login() runs again automatically.
        if (!mSdkInited) {
            StatisticDataHelper.event("call_login_api_not_inited", true);
            HmLogUtils.e("sdk初始化尚未完成，请勿调用login方法");
            mAutoCallLogin = true;
            mSdkCallback.onLoginResult(false, "sdk初始化尚未完成，请勿调用login方法", null);
            return;
        }

        // A duplicate call is not reported to the game callback, only logged and counted.
        if (!mCallLogin) {
            mCallLogin = true;
            StatisticDataHelper.event("dl_sdk_call_login_api_all", true);
            ((ILoginModule) ModuleApi.getModuleApi("user_api")).login();
        } else {
            HmLogUtils.e("已经调用了登录，不要重复调");
            StatisticDataHelper.event("dl_sdk_call_login_api_refuse_dup",true);
        }
    }

    @Override
    public void logout() {

        AssembleEnter.share().onLogout();

        // Cleared before the user module logs out, so the next login() is not refused as a
        // duplicate.
        mCallLogin = false;
        ((ILoginModule) ModuleApi.getModuleApi("user_api")).logout();
        //清除activity
        ActivityStack.removeAllActivity();
        //通知出去
        mSdkCallback.onLogout();
    }

    @Override
    public void onPayResult(boolean isSuccess, String msg, SdkPayInfo sdkPayInfo, boolean isInnerWx) {

        //支付统计
        if (isSuccess) {
            mStatisticsManager.payComplete(sdkPayInfo);
        }

        if (isInnerWx) {
            mSdkCallback.onPayResult(isSuccess, msg);
        }
    }

    @Override
    public void onLoginResponse(SdkResultUserInfo sdkUserInfo) {

        SdkUserInfo user = new SdkUserInfo();
        user.setUnion_user_id(sdkUserInfo.getUnionUserId());
        user.setAccess_token(sdkUserInfo.getAccessToken());
        user.setPlatform_user_id(mFirstLoginResponse.getPlatUserId());
        user.setUnion_user_account(mFirstLoginResponse.getUnionUserAccount());

        AssembleEnter.share().onLoginRep(user);
        ((ILoginModule) ModuleApi.getModuleApi("user_api")).onLoginResponse(user);
        //统计
        mStatisticsManager.login(user.getUnion_user_id(), user);
        StatisticDataHelper.event("dl_sdk_second_login_success");

        //回调给支付
        ((IPayModule) ModuleApi.getModuleApi("pay_api")).onLoginResponse(user);
    }

    @Override
    public void loginOnceResult(boolean isSuccess, String msg, SdkLoginResponse loginResponse) {

        // Cleared on both success and failure so the game can call login() again.
        mCallLogin = false;
        if (!isSuccess) {
            mSdkCallback.onLoginResult(false, msg, loginResponse);
            return;
        }

        // Held for onLoginResponse, which reads the platform id and account from it.
        mFirstLoginResponse = loginResponse;//暂时先保存下来
        UnionLoginResponse response = new UnionLoginResponse();
        response.setAuthorizeCode(loginResponse.getAuthorizeCode());
        response.setUnionUserAccount(loginResponse.getUnionUserAccount());
        response.setUserShowName(loginResponse.getUserShowName());
        response.setNewUser(loginResponse.isNewUser());
        response.setUnionUserId(loginResponse.getUnionUserId());
        response.setPlatUserId(loginResponse.getPlatUserId());

        // The game receives the original SdkLoginResponse, not a converted object.
        mSdkCallback.onLoginResult(isSuccess, msg, loginResponse);
        StatisticDataHelper.event("dl_sdk_first_login_success");
    }

    @Override
    public void exit() {
        ((ILoginModule) ModuleApi.getModuleApi("user_api")).showExitDialog();
    }

    @Override
    public void uploadRoleInfo(JSONObject object) {
        HmLogUtils.d("uploadRoleInfo--->" + object.toString());
        AssembleEnter.share().uploadUserData(object);
        SdkRoleInfo roleInfo = SdkRoleInfo.build(object);
        if (roleInfo.getAction() != 2
                && roleInfo.getAction() != 1
                && roleInfo.getAction() != 3
                && roleInfo.getAction() != 5) {
            HmLogUtils.d("uploadRoleInfo is other action");
            return;
        }
        BaseSdkInfo.getInstance().appendRoleInfo(roleInfo);

        // Reads the raw "action" key, and notifies the user module of server entry before the
        // login check, so it happens even with no logged-in user.
        if (object.optInt("action") == 1) {
            ((ILoginModule) ModuleApi.getModuleApi("user_api")).onEnterServer();
        }

        SdkUserInfo userInfo = ((ILoginModule) ModuleApi.getModuleApi("user_api")).getSdkUserInfo();
        // Role info was already appended to BaseSdkInfo above, so it is kept even when the server
        // report is skipped here.
        if (userInfo == null) {
            HmLogUtils.e("没有登录，不要上报角色信息");
            return;
        }

        String behavior;
        switch (roleInfo.getAction()) {
            case 2:
                behavior = "create_role";
                break;
            case 1:
                behavior = "enter_server";
                break;
            case 3:
                // Action 3 also drives level reporting: type "1" and the role level are written
                // into the caller's JSON object, which is then passed to uploadRoleAction.
                behavior = "upload_role";
                try {
                    object.put("type", "1");
                    object.put("level", roleInfo.getRole_level());
                    uploadRoleAction(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                behavior = "change_role_name";
                break;
            default:
                behavior = "";
        }

        // The report uses the current user's union id and token from the user module, not values
        // from the payload.
        InitHelper.reportRoleInfo(behavior, userInfo.getUnion_user_id(), userInfo.getAccess_token());
    }

    @Override
    public void uploadRoleAction(JSONObject object) {
        HmLogUtils.d("uploadRoleAction--->" + object.toString());
        // A string "1" and a number 1 both give type 1 through optInt; a missing key gives 0.
        int type = object.optInt("type");
        String level = object.optString("level");

        // Configuration filled in by InitHelper; until it is present no level report is sent.
        JSONObject reportConfig = InitHelper.sReportConfig;
        if (reportConfig == null) {
            HmLogUtils.e("uploadRoleAction reportConfig is null");
            return;
        }
        SdkUserInfo userInfo = ((ILoginModule) ModuleApi.getModuleApi("user_api")).getSdkUserInfo();
        if (userInfo == null) {
            HmLogUtils.e("没有登录，不要上报角色信息");
            return;
        }

        // Example: type 1, level "30" and config {"1":["10","30"]} find the array under key "1",
        // match "30", and report; level "20" or a config without key "1" sends nothing.
        JSONArray jsonArray = reportConfig.optJSONArray(String.valueOf(type));
        if (jsonArray == null) {
            HmLogUtils.d("uploadRoleAction reportConfig jsonArray is null");
            return;
        }
        if (!jsonArrayContainElement(jsonArray, level)) {
            HmLogUtils.d("uploadRoleAction not need report");
            return;
        }

        InitHelper.reportRoleAction(type, level, userInfo.getUnion_user_id());
    }

    private boolean jsonArrayContainElement(JSONArray jsonArray, String value) {
        // Linear scan returning on the first match; an element that cannot be read as a string is
        // logged and skipped, and an empty array yields false.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (TextUtils.equals(value, jsonArray.getString(i))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void pay(SdkPayInfo payInfo) {
        // Counted before the pay module is called, so every call is recorded whatever the outcome.
        StatisticDataHelper.event("dl_sdk_pay_api_call");
        ((IPayModule) ModuleApi.getModuleApi("pay_api")).startPay(payInfo);
    }

    //激活
    private void active() {
        // On failure this retries every second with no limit; the game gets onInitResult only on
        // success, never a failure result.
        InitHelper.active(new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mSdkInited = true;
                mSdkCallback.onInitResult(true, "初始化成功");
                // Login is replayed only once, and only if the game asked for it before activation
                // finished.
                if(mAutoCallLogin) {
                    mAutoCallLogin = false;
                    login();
                }
            }

            @Override
            public void onFailure(String error_msg) {

                HmLogUtils.d("active onFailure---"+error_msg);
                //1s后重新激活
                ThreadUtil.postDelayed(() -> active(),1000);
            }
        });
    }

    private void requestSdkSwitch() {
        InitHelper.requestSdkSwitch(new CommonCallback<SdkSwitchInfo>() {
            @Override
            public void onSuccess(SdkSwitchInfo result) {
                // Left null until the request succeeds, so getSdkSwitchInfo can return null;
                // failures are only logged.
                mSdkSwitchInfo = result;
                // Stores the kefu_qq field from the switch result under the "dlhm_kefu_qq"
                // preference key, using the stored main activity as the context.
                PreferenceUtil.putString(mActivity,"dlhm_kefu_qq",result.kefu_qq);
            }

            @Override
            public void onFailure(String error_msg) {
                HmLogUtils.d("requestSdkSwitch onFailure: " + error_msg);
            }
        });
    }

    @Override
    public Application getApplication() {
        return mApplication;
    }

    @Override
    public Activity getMainActivity() {
        return mActivity;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return mSdkInfo;
    }

    @Override
    public SdkSwitchInfo getSdkSwitchInfo() {
        return mSdkSwitchInfo;
    }

    @Override
    public SdkSpiritInfo getSpiritInfo() {
        return mSpiritInfo;
    }

    @Override
    public void onExitGame() {
        mSdkCallback.onExitGame();
    }

    @Override
    public void onRegister(String statisticCode) {
        mStatisticsManager.register(statisticCode);
    }

    @Override
    public void registerUnionCallback(UnionSdkCallback callback) {
        mSdkCallback = callback;
    }

    //获取域名相关的id
    private String getHostDomainId() {

        // Example: a host "a.bcd.e" splits into three labels and gives "dcb", the middle label
        // reversed; any other label count gives an empty string.
        String main_id = "";
        String[] hostLabels = UrlConstants.MEMBER_HOST.split("\\.");
        if (hostLabels.length == 3) {
            main_id = new StringBuilder(hostLabels[1]).reverse().toString();
        }

        return main_id;
    }
}
