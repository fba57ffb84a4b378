/*
 * Checks whether the current user may pay, opens the web pay screen when allowed, and settles
 * locally cached orders after login. startPay gets the main activity and the logged-in user from
 * the init and user modules and shows a progress dialog while PayHelper.checkAntiPay runs. The
 * server reply either starts SdkPayActivity or shows a blocking dialog or a toast built from its
 * notify text. onCreate must run before onLoginResponse, because the cache check uses the context
 * stored there. Each cached order is queried on its own, and only orders reported as paid are
 * removed and passed to the init module.
 */
package com.seldalor.bl_pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.base.ILifecycleWrapper;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.interfaces.business.IPayModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_pay.activity.SdkPayActivity;
import com.seldalor.bl_pay.dao.PayDao;
import com.seldalor.bl_pay.helper.PayHelper;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.utils.AssembleUtils;
import com.seldalor.dlhm_base.utils.UiUtil;

import java.util.List;

import org.json.JSONObject;

public class PayModule extends ILifecycleWrapper implements IPayModule {

    /**
     * Set in onCreate and null until then; checkPayCache hands it straight to PayDao.
     */
    private Context mContext;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        mContext = activity;
    }

    /**
     * Sends one PayHelper.getPayState request per cached order, keyed by its out_trade_no, and
     * does not wait between them.
     */
    private void checkPayCache(Context context) {
        PayDao dao = new PayDao(context);
        final List<SdkPayInfo> caches = dao.selectAll();
        // An empty cache sends no requests.
        if (!caches.isEmpty()) {
            for (final SdkPayInfo item : caches) {
                PayHelper.getPayState(item.getOut_trade_no(), new CommonCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean paid) {
                        if (paid) {
                            // Only a paid order leaves the cache; others are checked at the next login.
                            dao.delete(item);
                            StatisticDataHelper.event("dl_sdk_pay_suc");
                            IInitModule module = (IInitModule) ModuleApi.getModuleApi("init_api");
                            // Reports success with an empty message and the cached item, which
                            // holds the fields SdkPayActivity saved. The last flag is false here,
                            // while SdkPayActivity passes true for payments confirmed inside its
                            // own screen.
                            module.onPayResult(true, "", item, false);
                        }
                    }

                    // A failed query leaves the item cached, so it is tried again after the next
                    // login.
                    @Override
                    public void onFailure(String error) {

                    }
                });
            }
        }
    }

    @Override
    public void startPay(SdkPayInfo sdkPayInfo) {
        // Precondition: both modules must be registered and a user must be logged in, because
        // getPlatform_user_id is called on the returned user info with no null check.
        final IInitModule initModule = (IInitModule) ModuleApi.getModuleApi("init_api");
        ILoginModule loginModule = (ILoginModule) ModuleApi.getModuleApi("user_api");
        final Activity mainActivity = initModule.getMainActivity();
        final SdkUserInfo sdkUserInfo = loginModule.getSdkUserInfo();
        final String userId = sdkUserInfo.getPlatform_user_id();
        StatisticDataHelper.event("dl_sdk_pay_pager_open_all");

        // Both checkAntiPay callbacks hide this dialog, so every outcome closes it.
        UiUtil.showProgressDialog(mainActivity, false);
        PayHelper.checkAntiPay(userId, sdkPayInfo.getTotal_charge(), new CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                UiUtil.hideProgressDialog();
                // Payment goes ahead only when "status" is true; a missing field reads as false
                // and takes the blocked branch.
                if (data.optBoolean("status")) {
                    //可以进行支付
                    startPayActivity(mainActivity, sdkPayInfo);
                } else {
                    // 不能进行支付

                    //根据type判断不同的弹窗
                    int user_anti_type = data.optInt("user_anti_type");
                    // Type 1 shows a modal notice the user must acknowledge. Any other value,
                    // including a missing field (optInt gives 0), shows only a toast.
                    if (user_anti_type == 1) {
                        //弹窗box
                        int theme = ResourceUtils.getStyleId(mainActivity, "simple_dialog");
                        final Dialog dialog = new Dialog(mainActivity, theme);
                        dialog.setContentView(ResourceUtils.getLayoutId(mainActivity, "dlhm_dialog_pay_prevent"));
                        // The dialog cannot be cancelled, so the dlhm_tv_know button is the only
                        // way to close it.
                        dialog.setCancelable(false);
                        // 赋值
                        ((TextView) dialog.findViewById(ResourceUtils.getViewId(mainActivity, "dlhm_tv_tips")))
                                .setText(data.optString("notify"));

                        dialog.findViewById(ResourceUtils.getViewId(mainActivity, "dlhm_tv_know"))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AssembleUtils.addEvent("minor_pay_forbid_sure_click");
                                        dialog.dismiss();
                                    }
                                });

                        AssembleUtils.addEvent("minor_pay_forbid_page_open");
                        dialog.show();
                    } else {
                        //弹窗toast
                        UiUtil.showShortToast(mainActivity, data.optString("notify"));
                        AssembleUtils.addEvent("minor_pay_forbid");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                UiUtil.hideProgressDialog();
                // The error string from PayHelper is shown to the user as it is.
                UiUtil.showShortToast(mainActivity, error);
            }
        });
    }

    /**
     * Uses the short actionStart, so the activity receives userAntiType -1 and an empty notify
     * text.
     */
    private void startPayActivity(Activity activity, SdkPayInfo sdkPayInfo) {
        SdkPayActivity.actionStart(activity, sdkPayInfo);
    }

    /**
     * Runs the cache check after every successful login, using the context saved in onCreate.
     */
    @Override
    public void onLoginResponse(SdkUserInfo userInfo) {
        //登录成功后查询缓存的订单
        checkPayCache(mContext);
    }

}
