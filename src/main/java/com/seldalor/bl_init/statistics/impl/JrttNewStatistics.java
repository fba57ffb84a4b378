/*
 * Reports activation, registration, login and purchase events to the Toutiao AppLog and
 * GameReportHelper SDKs, and records them with StatisticsHelper under the decoded Toutiao app id.
 * The calls depend on order. onActivityCreate must store the activity before active(), because
 * active() reads the encrypted id from that activity's resources, initialises the SDKs with it,
 * and only then records activation. Register and pay records made before active() carry a null id.
 * payComplete fixes the pay type and passes non-null orders to the inherited reportPayWithServer.
 * Its reportPay hook records the copied order and sends a purchase event, while the time-out and
 * server-refusal hooks only record.
 */
package com.seldalor.bl_init.statistics.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkInfo;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_init.module.InitModule;
import com.seldalor.bl_init.statistics.BasePartners;
import com.seldalor.bl_init.statistics.helper.StatisticsHelper;
import com.seldalor.common_utils.EncryptUtil;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.XmlUtil;

import java.util.Arrays;

public class JrttNewStatistics extends BasePartners {

    /**
     * Key and IV are used by toutiaoInit to decrypt the toutiao_aid resource. AES-CBC needs the IV
     * to be 16 bytes.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "YOUR_AES_IV_16BY";

    /**
     * Set to weixin on each payComplete and passed as the payment channel to onEventPurchase. It
     * is null if reportPay runs before any payComplete.
     */
    private String mCurPayType;

    private String mToutiaoId;
    private Activity mActivity;

    String registerName = "";

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        mActivity = activity;
    }

    @Override
    public void active() {
        super.active();
        toutiaoInit();
        StatisticsHelper.eventRecord(StatisticsHelper.JRTT_ACTIVE_OFFICIAL,mToutiaoId,null);
    }

    private void toutiaoInit() {
        InitModule initModule = (InitModule) ModuleApi.getModuleApi("init_api");
        String aid = XmlUtil.getStringValue(mActivity, "toutiao_aid");
        // The resource holds Base64 text with no line wraps. It decodes to AES-CBC/PKCS7
        // ciphertext whose plaintext is the numeric app id.
        byte[] decode = Base64.decode(aid, Base64.NO_WRAP);
        byte[] bytes = EncryptUtil.aesDecrypt(decode, AES_KEY, "AES/CBC/PKCS7Padding", IV);
        // The decrypted bytes are turned into text with the platform default charset.
        mToutiaoId = new String(bytes);

        SdkInfo sdkInfo = initModule.getSdkInfo();
        // parseInt throws NumberFormatException for a non-decimal id. Because the config then uses
        // String.valueOf(appId), a decrypted "0123" is sent as "123".
        int appId = Integer.parseInt(mToutiaoId);
        String appChannel = sdkInfo.getUnionChannel();
        HmLogUtils.d("ProxyImpl initAnalysis:" + appChannel + "," + appId);
        HmLogUtils.d("toutiao init");
        InitConfig config = new InitConfig(String.valueOf(appId), appChannel);
        config.setUriConfig(0);
        //开启debug打印日志
        config.setLogEnable(true);
        config.setEnablePlay(true);
        // 在同意授权后，启动 track 服务
        config.setAutoTrackEnabled(true);
        // 默认开启，传入false，将不再通过RangersApplog 服务加密传输
        AppLog.setEncryptAndCompress(true);
        //初始化基础组件
        BDConvert.getInstance().init(mActivity);
        HmLogUtils.d("toutiao init start...");
        AppLog.init(mActivity, config, mActivity);
    }


    @Override
    public void register(String loginName) {
        // Unlike active, this does not call super.register. The name goes straight to the SDK
        // report.
        this.registerName = loginName;
        realRegisterReport(loginName);
    }

    private void realRegisterReport(String loginName) {
        HmLogUtils.d("今日头条注册" + loginName);
        GameReportHelper.onEventRegister(loginName, true);
        StatisticsHelper.eventRecord(StatisticsHelper.JRTT_REGISTER_OFFICAL,mToutiaoId,null);
    }


    @Override
    public void login(String userName, SdkUserInfo loginResult) {
        HmLogUtils.d("今日头条登录" + userName);
        // Login is only reported to GameReportHelper, and no StatisticsHelper record is made.
        GameReportHelper.onEventLogin(userName, true);
    }

    @Override
    public void payComplete(SdkPayInfo info) {
        if (info == null) {
            return;
        }
        // The pay type is always weixin here, whatever the order actually used.
        mCurPayType = "weixin";
        reportPayWithServer(info);
    }

    /**
     * For example, a stored "a1;b22" matches "b22" but not "b2". An empty or null userName returns
     * false before the list is split.
     */
    public boolean checkUserIdRegistered(Context context, String userName) {
        String registerUserId = PreferenceUtil.getString(context, "sdk_register_user_id");
        // Ids are stored joined with ";", so only a whole stored id matches.
        return !TextUtils.isEmpty(userName) && Arrays.asList(registerUserId.split(";")).contains(userName);
    }

    @Override
    protected void reportPay(SdkPayInfo pay_info, int money) {
        SdkPayInfo sdkPayInfo = copySdkPayInfo(pay_info, money);
        // The record uses the copy. onEventPurchase instead takes the product name (as both type
        // and name), id and product amount from the original pay_info, with ¥ as the currency,
        // true for success, and money as the amount.
        StatisticsHelper.eventRecord(StatisticsHelper.JRTT_PAY_OFFICAL,mToutiaoId,sdkPayInfo);
        GameReportHelper.onEventPurchase(pay_info.getProduct_name(), pay_info.getProduct_name(), pay_info.getProduct_id(), pay_info.getProduct_amount(), mCurPayType, "¥", true, money);
        HmLogUtils.d("支付 = true ");
    }

    /**
     * Returns true only when the manifest declares com.seldalor.jrtt.TestActivity. It returns false if
     * the package lookup fails.
     */
    private boolean compatibleHotFix() {
        HmLogUtils.d("compatibleHotFix");
        PackageManager packageManager = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activityInfo : packageInfo.activities) {
                if (TextUtils.equals(activityInfo.name, "com.seldalor.jrtt.TestActivity")) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void reportPayOverTime(SdkPayInfo info) {
        // A pay time-out is only recorded. Nothing is sent to the Toutiao SDKs.
        StatisticsHelper.eventRecord(StatisticsHelper.JRTT_PAY_TIME_OUT,mToutiaoId,info);
    }

    @Override
    protected void reportPayServerNotAllow(SdkPayInfo info) {
        // A server refusal is likewise only recorded under its own event type.
        StatisticsHelper.eventRecord(StatisticsHelper.JRTT_PAY_SERVER_NOT_ALLOW,mToutiaoId,info);
    }
}
