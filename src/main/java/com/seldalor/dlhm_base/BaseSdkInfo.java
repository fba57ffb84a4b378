/*
 * Keeps the SDK's shared session state in one lazily created holder instance: the app id and key
 * read through XmlUtil when the application is created, the main activity, the logged-in user, the
 * current role and a registered global action. Lifecycle callbacks fill this state in order.
 * onApplicationCreate must run before onLoginRep, or the stamped app id is null. onCreate then
 * registers the object with the device assemble. Login, upload and logout replace or clear the
 * user and role. Other code reads everything back through getInstance.
 */
package com.seldalor.dlhm_base;

import android.app.Activity;
import android.app.Application;

import com.seldalor.base_api.base.IBaseProvider;
import com.seldalor.base_api.base.ISdkGlobalAction;
import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.base_api.device.IDeviceNeed;
import com.seldalor.base_api.device.IDeviceProvider;
import com.seldalor.common_utils.XmlUtil;
import com.seldalor.dlhm_base.interfaces.ISdkInterface;

import org.json.JSONObject;

public class BaseSdkInfo extends AbsBaseLifeCycle implements IBaseProvider, IDeviceNeed, ISdkInterface {
  /**
   * Keys XmlUtil looks up in onApplicationCreate to fill mAppId and mAppkey.
   */
  private static final String UNION_APP_ID = "DL_APPID";
  private static final String UNION_APP_SIGN = "DL_APP_SIGN";
  private String mAppId;
  private String mAppkey;
  private Activity mMainActivity;
  private SdkUserInfo mSdkUserInfo;
  private SdkRoleInfo mSdkRoleInfo;
  private ISdkGlobalAction mSdkGlobalAction;

  /**
   * Stores on the instance it is called on but returns the holder singleton, so chained calls
   * continue on the shared instance.
   */
  @Override public ISdkInterface appendUserInfo(SdkUserInfo sdkUserInfo) {
    this.mSdkUserInfo = sdkUserInfo;
    return BaseSdkInfoHolder.INSTANCE;
  }

  @Override public ISdkInterface appendRoleInfo(SdkRoleInfo sdkRoleInfo) {
    this.mSdkRoleInfo = sdkRoleInfo;
    return BaseSdkInfoHolder.INSTANCE;
  }

  @Override public ISdkInterface registerAssemble(ISdkGlobalAction action) {
    this.mSdkGlobalAction = action;
    return BaseSdkInfoHolder.INSTANCE;
  }

  /**
   * Holder idiom: INSTANCE is built when this nested class is first touched, for example by the
   * first getInstance or append call.
   */
  private static class BaseSdkInfoHolder {
    private static volatile BaseSdkInfo INSTANCE = new BaseSdkInfo();
  }

  @Override public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    mAppId = XmlUtil.getXmlTagWithKey(application, UNION_APP_ID);
    mAppkey = XmlUtil.getXmlTagWithKey(application, UNION_APP_SIGN);
  }

  @Override public void onCreate(Activity activity) {
    this.mMainActivity = activity;
    // The service registered under "device_assemble" must be an IDeviceProvider, or the cast
    // throws.
    IDeviceProvider deviceProvider = (IDeviceProvider) AssembleEnter.share()
        .getSystemServiceName("device_assemble");
    deviceProvider.registerDeviceProvider(this);
  }

  @Override public void uploadUserData(JSONObject object) {
    super.uploadUserData(object);
    // Each upload rebuilds the role from the JSON and replaces the previous one.
    mSdkRoleInfo = SdkRoleInfo.build(object);
    appendRoleInfo(mSdkRoleInfo);
  }

  @Override public void onLogout() {
    // Clearing the user makes isLogin return false until the next onLoginRep.
    mSdkRoleInfo = null;
    mSdkUserInfo = null;
  }

  @Override public void onLoginRep(SdkUserInfo sdkUserInfo) {
    // Stamps the app id loaded at application create onto the user before storing it.
    sdkUserInfo.setUnion_app_id(mAppId);
    appendUserInfo(sdkUserInfo);
  }

  @Override public String getSdkVersion() {
    // Returns an empty string until registerAssemble supplies an action.
    return mSdkGlobalAction != null ? mSdkGlobalAction.getSdkVersion() : "";
  }

  @Override public String getVirtualCode() {
    return mSdkGlobalAction != null ? mSdkGlobalAction.getVirtualCode() : "";
  }

  public String getAppId() {
    return mAppId;
  }

  /** The key the request sign is made with. */
  public String getAppKey() {
    return mAppkey;
  }

  public static BaseSdkInfo getInstance() {
    return BaseSdkInfoHolder.INSTANCE;
  }

  public Activity getContext() {
    return this.mMainActivity;
  }

  @Override public ISdkGlobalAction getGlobalAction() {
    return mSdkGlobalAction;
  }

  public SdkRoleInfo getSdkRoleInfo() {
    return mSdkRoleInfo;
  }

  public SdkUserInfo getSdkUserInfo() {
    return this.mSdkUserInfo;
  }

  @Override public boolean isLogin() {
    return this.mSdkUserInfo != null;
  }
}
