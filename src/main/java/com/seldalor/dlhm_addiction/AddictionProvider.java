/*
 * Enforces daily play-time limits and real-name verification for the logged-in user through one
 * static instance shared by the lifecycle callbacks. On login or an explicit strike it restores
 * today's start time and accumulated seconds from preferences and posts them to the check URL. The
 * response's user_anti_type picks the path: report success, open a verification status page, show
 * the real-name or prevention dialog, or start a timer. The timer persists progress and re-queries
 * when the allowed time runs out. registerAssemble and onCreate supply the URLs, callback and
 * activity that the rest of the code dereferences.
 */
package com.seldalor.dlhm_addiction;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.seldalor.base_api.addiction.IAddictionCallback;
import com.seldalor.base_api.addiction.IAddictionProvider;
import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.common_utils.TimeUtil;
import com.seldalor.dlhm_addiction.dialog.ActivitySwitchUtils;
import com.seldalor.dlhm_addiction.dialog.AddictionPreventTipsDialog;
import com.seldalor.dlhm_addiction.dialog.RealNameDialog;
import com.seldalor.dlhm_addiction.entity.AddictionInfo;
import com.seldalor.dlhm_addiction.helper.AddictionHttpHelper;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.dlhm_base.utils.AssembleUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AddictionProvider extends AbsBaseLifeCycle implements IAddictionProvider {

    /**
     * Set by socketRealNameResult when a non-zero result arrives; while true, later results open
     * no page and the delayed re-query in onRealNameCallback is skipped. This class only ever sets
     * it to true.
     */
    public static boolean isShow = false;

    /**
     * Converts seconds to milliseconds for Timer and postDelayed, e.g. a 30 s period becomes 30000
     * ms.
     */
    private static final int ratio = 1000;
    private AddictionInfo addictionInfo;
    private Activity mainActivity;
    /**
     * Seconds counted since the last successful check, persisted per user so a same-day restart
     * resumes from it.
     */
    private int onlineTime; //s
    /**
     * Epoch seconds of the first check today, persisted per user and sent as start_time.
     */
    private int startTime;
    /**
     * Keeps the remind dialog to one showing per strike; strikeIndulge clears it.
     */
    private boolean showReminded = false;
    private SdkUserInfo userInfo;
    Timer timer = null;
    TimerTask task = null;
    private int timePeriod = 30; //时间间隔，s
    private static AddictionProvider mInstance = new AddictionProvider();
    private String mCheckIndulgeUrl;
    private String mRealNameUrl;
    private String mFrom = "";
    private AddictionPreventTipsDialog mPreventDialog;
    /**
     * When false, login does not trigger a check and the host must call strikeAddiction itself.
     */
    private boolean mStrikeWithLoginRep = true;
    /**
     * onPause only reports progress once a strike has happened.
     */
    private boolean mAddctionStriked = false;
    private boolean isFuzzyBackground = false;
    private boolean mUserInPluginApk = true;
    private Dialog realNameDialog;
    private IAddictionCallback mAddictionCallback;
    private boolean isFirstPay;

    //人脸识别审核中用户
    private String realNameIngUrl;

    //人脸识别未通过用户
    private String realNameFailUrl;
    /**
     * Stays -1 until socketRealNameResult stores a pushed result.
     */
    private int realNameResult = -1;
    private IMinorOutIntercept mMinorOutHandler;

    /**
     * Private so that getInstance's mInstance is the only instance.
     */
    private AddictionProvider() {
    }

    @Override
    public void uploadUserData(JSONObject data) {
        super.uploadUserData(data);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // The activity kept here is the context for every preference read and write and every
        // dialog.
        mainActivity = activity;
    }

    @Override
    public void onLoginRep(SdkUserInfo userInfo) {
        super.onLoginRep(userInfo);
        this.userInfo = userInfo;
        if (mStrikeWithLoginRep) {
            strikeIndulge();
        }
    }

    @Override
    public void strikeAddiction() {
        strikeIndulge();
    }

    /**
     * Clearing showReminded lets a fresh check remind again; callByLogin true makes the request
     * send is_first=1.
     */
    private void strikeIndulge() {
        showReminded = false;
        mAddctionStriked = true;
        checkIndulge(true);
    }

    @Override
    public void onDestroy(Activity activity) {
        stopTiming();
    }

    private void checkIndulge(boolean callByLogin) {
        HmLogUtils.d("checkIndulge");
        // initTime must run first so start_time and online_time carry today's persisted values; it
        // reads userInfo, so a login must have happened.
        initTime();
        requestIndulge(true, callByLogin);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Reports current progress without tips when the game pauses, and only after a strike.
        if (userInfo != null && mAddctionStriked) {
            requestIndulge(false, false);
        }
    }

    @Override
    public void onLogout() {
        userInfo = null;
        isFirstPay = false;
        stopTiming();
    }

    public boolean noRealNameCanPay() {
        // Strategy 4 is the only strategy for which this returns true; it returns false before the
        // first successful check.
        return addictionInfo != null && addictionInfo.strategy == 4;
    }

    public void requestIndulge(final boolean needTips, final boolean callByLoginPage) {
        requestIndulge(needTips, callByLoginPage, false);
    }

    /**
     * userInfo is checked first because every request needs the access token and logout clears it.
     */
    public void requestIndulge(final boolean needTips, final boolean callByLoginPage, final boolean isFirstPay) {
        if (userInfo == null) {
            HmLogUtils.e("requestIndulge userInfo is null");
            return;
        }
        // The field is sticky: once true it stays true until onLogout or a cancelled real-name
        // page clears it, while "from" below uses only this call's argument.
        if (!this.isFirstPay) {
            this.isFirstPay = isFirstPay;
        }
        // 查询后台，返回类型是否成年人。未成年人就进行防沉迷处理。
        Map<String, Object> map = new HashMap<>();
        map.put("start_time", startTime);
        map.put("access_token", userInfo.getAccess_token());
        map.put("online_time", onlineTime);
        map.put("is_first", callByLoginPage ? 1 : 0); //第一次登录 1是，0否
        map.put("from", isFirstPay ? 1 : 0); //是否来自支付返回,1是,0否
        map.put("is_delay", 1);
        AddictionHttpHelper.requestIndulge(mCheckIndulgeUrl, map, new AddictionHttpHelper.OnAddictionCallback() {
            @Override
            public void onSuccess(AddictionInfo info) {
                HmLogUtils.d("info.user_anti_type==>" + info.user_anti_type);

                //停止定时器
                stopTiming();

                // The user may log out while the request is in flight; the result is then dropped.
                if (userInfo == null) {
                    HmLogUtils.d("没有登录、不走后面的流程");
                    return;
                }

                userInfo.setUnion_realname_type(info.user_anti_type);
                addictionInfo = info;

                // The counter restarts at zero, so the returned online_time is the number of
                // seconds the timer counts up to before the next re-query.
                onlineTime = 0;
                putUserOnlineTime(onlineTime);

                // Returns before any timer starts, so no further periodic checks happen for this
                // user.
                if (info.user_anti_type == 2 || info.online_time == -1) {//成年人
                    AssembleUtils.addEvent("real_name_already_finish", true);
                    addictionCallback(true, info.age, "实名了");
                    return;
                }

                HmLogUtils.d("callByLoginPage==>" + callByLoginPage);
                if (info.user_anti_type == 4) {

                    // Type 4 opens the failed page only when no status page is open and no
                    // real-name dialog is showing.
                    if (ActivitySwitchUtils.getAllActivityList(mUserInPluginApk).size() > 0) {
                        return;
                    }
                    if (null != realNameDialog && realNameDialog.isShowing()) {
                        return;
                    }

                    //人脸识别未通过的用户
                    startDescActivity(realNameFailUrl);
                } else if (addictionInfo.user_anti_type == 3) {

                    // Type 3 behaves the same, except a call from the login page opens the pending
                    // page even if a status page is already open.
                    if (ActivitySwitchUtils.getAllActivityList(mUserInPluginApk).size() > 0 && !callByLoginPage) {
                        return;
                    }
                    if (null != realNameDialog && realNameDialog.isShowing()) {
                        return;
                    }

                    //人脸识别审核中的用户
                    startDescActivity(realNameIngUrl);
                } else if (addictionInfo.user_anti_type == 0) {
                    // Unverified users see a dialog when no time is left or on login: the
                    // prevention dialog if check_fail is 1, otherwise the real-name dialog.
                    if (info.online_time == 0 || callByLoginPage) {
                        if (info.check_fail == 1) {
                            openPreventUI();
                        } else {
                            openRealNameUI(null);
                        }
                    }

                    // With zero time left, no timer starts and the callback is not invoked, which
                    // leaves the host waiting.
                    if (info.online_time != 0) {
                        startTiming();
                        addictionCallback(true, info.age, "没有实名，但是可以体验游戏");
                    }
                } else {
                    //未成年人
                    if (null != mMinorOutHandler && mMinorOutHandler.intercept(info.age)) {
                        HmLogUtils.d("未成年人处理被外部拦截");
                        return;
                    }

                    if (info.online_time == 0) {
                        openPreventUI();
                    } else {
                        if (needTips) {
                            // Within remind_time of the limit the remind dialog shows; otherwise
                            // the prevention dialog shows, at most once per day under strategy 2.
                            if (addictionInfo.online_time <= addictionInfo.remind_time) {
                                showRemindView();
                            } else {
                                String showKey = getShowViewKey();
                                if(canShowView(showKey)){
                                    openPreventUI();
                                }
                            }
                        }
                        addictionCallback(true, info.age, "未成年人还有时长可以玩");
                        startTiming();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                HmLogUtils.e("检查防沉迷失败：" + msg);
                // Failures report true with age 0 so a network error does not block play.
                addictionCallback(true, 0, "网络请求失败，不卡住用户");
            }
        });
    }

    private void addictionCallback(boolean isAdult, int age, String message) {
        if (null != mAddictionCallback) {
            mAddictionCallback.onResult(isAdult, age, message);
        }
    }

    /**
     * Runs on the Timer thread, so UI work is posted through ThreadUtil. With online_time 90,
     * ticks land 3 s, 33 s and 63 s after start with onlineTime 30, 60 and 90. The third tick
     * reaches the limit and re-queries without tips.
     */
    private void startTiming() {
        stopTiming();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                onlineTime += timePeriod;
                addictionInfo.local_online_time = onlineTime;
                HmLogUtils.d("防沉迷：当前在线时长：" + onlineTime + " 可玩时长：" + (addictionInfo.online_time - addictionInfo.local_online_time));
                putUserOnlineTime(onlineTime);
                if (onlineTime >= addictionInfo.online_time) {
                    HmLogUtils.d("防沉迷：超时");
                    requestIndulge(false, false);
                } else {
                    // Reminds when the remaining time drops below remind_time, for all types but
                    // 0. With remind_time 60 and online_time 90, tick 30 leaves 60 (no remind) and
                    // tick 60 leaves 30, which reminds; showReminded keeps later ticks quiet.
                    if (addictionInfo.remind_time > (addictionInfo.online_time - onlineTime)) {
                        // 剩余时长不足
                        if (addictionInfo.user_anti_type != 0) {
                            HmLogUtils.d("防沉迷：剩余不足" + addictionInfo.remind_time);
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showRemindView();
                                }
                            });
                        }
                    }
                }
            }
        };
        timer.schedule(task, 3000, timePeriod * ratio);
    }

    /**
     * Tolerates being called when no timer is running, so every start and every response can call
     * it unconditionally.
     */
    private void stopTiming() {
        // 停止时长定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * A stored 0 means no start time yet. A start from today restores the cached seconds, and a
     * start from another day zeroes both values.
     */
    private void initTime() {
        String id = userInfo.getUnion_user_id() + "user_start_time";
        // 从sharedPreferences读取存储数据
        startTime = PreferenceUtil.getInt(mainActivity, id, 0);
        if (startTime == 0) {
            resetTime(id);
        } else {
            if (TimeUtil.isSameDay(startTime)) {
                onlineTime = getCacheOnlineTime();
            } else {
                // 存储的开始时间只在当天有效，否则重置
                resetTime(id);
            }
        }
    }

    /**
     * Keys are prefixed with the union user id, so counters stay separate per account on one
     * device.
     */
    private void putUserOnlineTime(int time) {
        String id = userInfo.getUnion_user_id() + "user_online_time";
        PreferenceUtil.putInt(mainActivity, id, time);
    }

    private int getCacheOnlineTime() {
        String id = userInfo.getUnion_user_id() + "user_online_time";
        return PreferenceUtil.getInt(mainActivity, id);
    }

    /**
     * Zeroes the persisted seconds and records now, in epoch seconds, as today's start under the
     * given key.
     */
    private void resetTime(String id) {
        onlineTime = 0;
        putUserOnlineTime(onlineTime);
        int start = (int) (System.currentTimeMillis() / 1000);
        startTime = start;
        // 记录开始时间
        PreferenceUtil.putInt(mainActivity, id, start);
    }

    public void setMinorOutHandler(IMinorOutIntercept mMinorOutHandler) {
        this.mMinorOutHandler = mMinorOutHandler;
    }

    /**
     * Finishes every open status page first. Result 0 with loaded info reports success. Otherwise,
     * on the first such call only, 1 opens the pending page and 2 opens the failed page; other
     * values only set isShow.
     */
    public void socketRealNameResult(int result) {
        HmLogUtils.d("socketRealNameResult==>" + result);
        HmLogUtils.d("realNameResult==>" + realNameResult);
        HmLogUtils.d("RealNameDescActivity.mActivity==>" + ActivitySwitchUtils.getAllActivityList(mUserInPluginApk).size());
        HmLogUtils.d("isShow==>" + isShow);
        AddictionInfo addictionInfo = this.addictionInfo;
        if (ActivitySwitchUtils.getAllActivityList(mUserInPluginApk).size() > 0) {
            for (Activity activity : ActivitySwitchUtils.getAllActivityList(mUserInPluginApk)) {
                if (activity != null) {
                    activity.finish();
                }
            }
            ActivitySwitchUtils.getAllActivityList(mUserInPluginApk).clear();
        }

        realNameResult = result;
        if (result == 0 && addictionInfo != null) {
            addictionCallback(true, addictionInfo.age, "实名成功");
            return;
        }

        if (isShow) {
            return;
        }

        isShow = true;

        if (realNameResult == 1) {
            //人脸识别仍在审核中
            startDescActivity(realNameIngUrl);
        } else if (realNameResult == 2) {
            //人脸识别未通过
            startDescActivity(realNameFailUrl);
        }
    }

    @Override
    public void onRealNameCallback(boolean needStartTimer, String from) {
        HmLogUtils.d("onRealNameCallback==>" + needStartTimer + " message：" + from);
        HmLogUtils.d("isShow==>" + isShow);
        // Reads addictionInfo unconditionally, so a check must have succeeded before the real-name
        // page reports back.
        HmLogUtils.d("addictionInfo.delay_time==>" + addictionInfo.delay_time);
        // On success the prevention dialog is dismissed and a re-query is scheduled delay_time
        // seconds later unless a pushed result arrived meanwhile. A "pay" origin only logs its
        // event and returns without the callback and without clearing mFrom.
        if (needStartTimer) {
            if (null != mPreventDialog) {
                mPreventDialog.dismiss(false);
            }

            // 延迟后重新查询防沉迷状态
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        return;
                    }

                    requestIndulge(true, false);
                }
            }, addictionInfo.delay_time * ratio);

            if (TextUtils.equals(mFrom, "pay")) {
                AssembleUtils.addEvent("real_name_suc_pay");
                return;
            } else if (hasCanPlayTime()) {
                AssembleUtils.addEvent("real_name_suc_normal");
            } else {
                AssembleUtils.addEvent("real_name_suc_timeout");
            }
            addictionCallback(true, addictionInfo.age, "实名成功");
        } else {
            AssembleUtils.addEvent("real_name_page_closed");
            if (TextUtils.equals(mFrom, "pay")) {
                AssembleUtils.addEvent("real_name_page_cancel_pay");
            } else if (hasCanPlayTime()) {
                AssembleUtils.addEvent("real_name_page_cancel_hint");
            } else {
                AssembleUtils.addEvent("real_name_page_cancel_timeout");
            }
            // A cancelled page after a first payment logs out once and clears the flag; with no
            // time left it also logs out; otherwise a prevention dialog made earlier is shown
            // again.
            if (isFirstPay) {
                isFirstPay = false;
                BaseSdkInfo.getInstance().getGlobalAction().logout();
                return;
            } else {
                // 用户主动关闭实名界面
                if (addictionInfo.online_time == 0) {
                    // 如果已经没有时长了，重新登录游戏
                    BaseSdkInfo.getInstance().getGlobalAction().logout();
                    return;
                } else {
                    // 如果防沉迷提醒弹窗存在，重新显示
                    if (null != mPreventDialog) {
                        mPreventDialog.reStartShowDialog();
                    }
                }
            }
        }
        // Reached only by the non-pay success path and the cancel path that re-shows the dialog,
        // so the other paths keep the old mFrom.
        mFrom = "";
    }

    @Override
    public boolean isForceWallow() {
        // Treated as forced until the first successful check.
        if (null == addictionInfo) {
            // 尚未获取防沉迷信息时默认强制
            return true;
        }

        // Strategies 2, 3 and 4 relax enforcement; every other value, including 0, is forced.
        return addictionInfo.strategy != 2 && addictionInfo.strategy != 3 && addictionInfo.strategy != 4;
    }

    /**
     * Under strategy 2 the dialog may show once per calendar day: a true result records today's
     * timestamp, so a second call the same day returns false. Other strategies always allow it.
     */
    private boolean canShowView(String key) {
        if (addictionInfo.strategy == 2) {
            int time = getSaveShowViewWithDay(key);
            if (TimeUtil.isSameDay(time)) {
                // 今天已显示不再弹窗
                return false;
            }
            saveShowViewWithDay(key);
        }
        return true;
    }

    private int getSaveShowViewWithDay(String key) {
        return PreferenceUtil.getInt(mainActivity, key);
    }

    private String getShowViewKey() {
        return userInfo.getUnion_user_id() + "_login_show_view_time";
    }

    private String getTimeOutShowViewKey() {
        return userInfo.getUnion_user_id() + "_login_show_view_time_time_out";
    }

    private void saveShowViewWithDay(String key) {
        int start = (int) (System.currentTimeMillis() / 1000);
        PreferenceUtil.putInt(mainActivity, key, start);
    }

    /**
     * Stores the dialog so onRealNameCallback can dismiss or re-show it later.
     */
    private void showRemindView() {
        if (showReminded) {
            return;
        }
        showReminded = true;
        mPreventDialog = AddictionPreventTipsDialog.actionStartShowRemind(mainActivity, addictionInfo, true, mRealNameUrl);
    }

    /**
     * Passes null so the page's from parameter is derived from the time left: timeout or hint.
     */
    private void openPreventUI() {
        mPreventDialog = AddictionPreventTipsDialog.actionStart(mainActivity, addictionInfo, getRealNameUrl(null));
    }

    private boolean hasCanPlayTime() {
        return onlineTime < addictionInfo.online_time;
    }

    //获取实名认证的url
    private String getRealNameUrl(String from) {
        // Appends from as the first or as an added query parameter: "/rn" becomes "/rn?from=hint",
        // and "/rn?a=1" becomes "/rn?a=1&from=timeout". mRealNameUrl must have been registered.
        boolean first = true;
        if (TextUtils.isEmpty(from)) {
            if (!hasCanPlayTime()) {
                from = "timeout";
            } else {
                //还有时长
                from = "hint";
            }
        }
        String url = mRealNameUrl;
        if (!url.contains("?")) {
            url += "?";
        } else {
            first = false;
        }
        url += (first ? "" : "&") + "from=" + from;
        return url;
    }

    @Override
    public void openRealNameUI(String from) {
        // Only one real-name dialog at a time; mFrom changes only when a dialog is actually
        // opened.
        if (null != realNameDialog && realNameDialog.isShowing()) {
            return;
        }
        mFrom = from;
        String url = getRealNameUrl(from);
        // The URL built above always has a query, so re_anti can be appended with &.
        if ("re_anti".equals(from)) {
            url += "&re_anti=1";
        }

        HmLogUtils.d("openRealNameUI：" + url);
        realNameDialog = RealNameDialog.startRealNameDialog(mainActivity, url);
    }

    @Override
    public void registerAssemble(boolean needStrikeWithLogin, String checkIndulgeUrl, String realNameUrl, IAddictionCallback callback) {
        this.mCheckIndulgeUrl = checkIndulgeUrl;
        this.mRealNameUrl = realNameUrl;
        this.mStrikeWithLoginRep = needStrikeWithLogin;
        this.mAddictionCallback = callback;
    }

    public static AddictionProvider getInstance() {
        return mInstance;
    }

    public AddictionInfo getAddictionInfo() {
        return addictionInfo;
    }

    public boolean isFuzzyBackground() {
        return isFuzzyBackground;
    }

    public boolean isUserInPluginApk() {
        return mUserInPluginApk;
    }

    private void startDescActivity(String content) {
        // Both status URLs are passed along with the one to show, together with the plugin flag
        // that decides which activity list is used.
        ActivitySwitchUtils.startDescActivity(mainActivity, content, realNameIngUrl, realNameFailUrl, mUserInPluginApk);
    }

    public void setFuzzyBackground(boolean fuzzyBackground) {
        isFuzzyBackground = fuzzyBackground;
    }

    public void setUserInPluginApk(boolean userInPluginApk) {
        this.mUserInPluginApk = userInPluginApk;
    }

    public void setRealNameIngUrl(String realNameIngUrl) {
        this.realNameIngUrl = realNameIngUrl;
    }

    public void setRealNameFailUrl(String realNameFailUrl) {
        this.realNameFailUrl = realNameFailUrl;
    }

    /**
     * Lets the host take over handling of a minor; intercept receives the age from the response
     * and returns true to stop the default dialogs, timer and callback.
     */
    public interface IMinorOutIntercept {
        boolean intercept(int age);
    }
}
