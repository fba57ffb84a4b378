/*
 * Runs the user-agreement step of a splash screen once the splash times out, then hands over to
 * onTimeout. When SplashUtils allows it, requestAgreement fetches the agreement settings from the
 * server and retries every second on failure. The JSON content it stores is read later by
 * showAgreementDialog and handlePrivacy. The dialog shows text with tappable agreement and privacy
 * links, which open through jumpToBrowser. Agreeing records consent and continues. Refusing opens
 * a confirmation dialog whose back button rebuilds the agreement dialog and whose refuse button
 * ends the process.
 */
package com.ralretec.bl_assembly.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretec.bl_assembly.AgentResUtils;
import com.ralretec.bl_assembly.BaseSplashActivity;
import com.ralretec.union.base.utils.XmlUtils;
import com.ralretec.union.common.common.UnionSdkInfo;
import com.ralretec.union.common.common.UnionUrl;
import com.ralretec.union.common.network.NetworkClient;
import com.ralretec.union.common.network.interfaces.HttpCallback;
import com.ralretec.union.common.utils.DimensionUtil;
import com.ralretec.union.common.utils.PreferenceUtil;
import com.ralretec.union.common.utils.SplashUtils;
import com.seldalor.union.b_common.utils.LogUtil;

import org.json.JSONObject;

import java.util.regex.Pattern;

public abstract class BaseAgreeSplashActivity extends BaseSplashActivity {
    public static final String USERAGREEMENT_URL = "sdk_dlhm_user_agreement_url";
    public static final String PRIVATE_URL = "sdk_dlhm_private_url";
    /**
     * Preference key for the boolean that agreeAndFinish sets to true once the user agrees.
     */
    private String CHECKED_DLHM_AGREEMENT = "checked_dlhm_agreement";
    private String mUserAgreementUrl;
    private String mPrivateUrl;
    protected CheckBox mCheckAgree;
    protected Dialog mRootDialog;
    /**
     * Holds the server's "content" object. requestAgreement must set it before showAgreementDialog
     * or handlePrivacy run, because both read it without a null check.
     */
    private JSONObject contentObject;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the activity; the
     * retry runnables run there.
     */
    private Handler mHandler = new Handler();

    private interface ClickCallback {
        void onClick();
    }

    /**
     * Empty on purpose: the back key does nothing, so the dialogs' buttons are the only way out of
     * this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSplashTimeOut() {
        LogUtil.d("onSplashTimeOut start");
        // When the agreement may not be shown, no request is made and the flow continues at once.
        if (SplashUtils.canShowAgreement(this)) {
            requestAgreement();
        } else {
            onTimeout();
        }
    }
    private void requestAgreement() {
        String privateRuleUrl = UnionUrl.PRIVATE_RULES;
        // The query is built by string concatenation from the SDK's game, channel and game-channel
        // ids plus the SDK type.
        String path = privateRuleUrl + "?game_id=" + UnionSdkInfo.getInstance().getGameId() + "&channel_id=" + UnionSdkInfo.getInstance().getChannelId() + "&game_channel_id=" + UnionSdkInfo.getInstance().getGameChannelId() + "&sdk_type="+ UnionUrl.AGENT_SDK_TYPE;
        LogUtil.d("requestAgreement path==>"+path);
        NetworkClient.getInstance().get(path, new HttpCallback() {

            @Override
            public void onSuccess(Object res) {
                LogUtil.d("requestAgreement onSuccess==>"+res);
                JSONObject root = (JSONObject) res;

                // optInt yields 0 when "ret" is absent, so a missing field counts like any value
                // other than 1 and skips the dialog.
                int ret = root.optInt("ret");
                if (ret == 1) { //1:需要显示协议
                    contentObject = root.optJSONObject("content");
                    showAgreementDialog();
                } else {
                    onTimeout();
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                LogUtil.d("requestAgreement onFail==>"+code + " error："+errorMsg);
                // 失败后一秒重试
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the retry chain once the activity is finishing or destroyed, so no
                        // request starts after teardown.
                        if (!isFinishing() && !isDestroyed()) {
                            requestAgreement();
                        }
                    }
                },1000);

            }
        });

    }
    /**
     * Also called from the confirmation dialog's back button, so each call builds a new dialog and
     * replaces mRootDialog.
     */
    private void showAgreementDialog() {
        //判断是否显示权限弹框
        boolean showPermissionHint = XmlUtils.getBooleanValue(this,"SHOW_PERMISSION_HINT",false);

        boolean useLocalUrl = XmlUtils.getBooleanValue(this,"USRE_LOCAL_URL");
        String localPrivateUrl =XmlUtils.getStringValue(this,"PRIVATE_URL");
        String localAgreementUrl =XmlUtils.getStringValue(this,"USER_AGREEMENT_URL");
        mPrivateUrl = contentObject.optString("private_url");
        mUserAgreementUrl = contentObject.optString("user_agreement_url");
        // Local URLs replace the server's only when the flag is set and both local strings are
        // non-empty. If, say, only PRIVATE_URL is set locally, both server URLs are kept.
        if(useLocalUrl && !TextUtils.isEmpty(localAgreementUrl) && !TextUtils.isEmpty(localPrivateUrl)){
            LogUtil.d("用本地的地址");
            mPrivateUrl = localPrivateUrl;
            mUserAgreementUrl = localAgreementUrl;
        }


        // An empty URL, "0" or "-1" in either field skips the dialog entirely and continues as if
        // the user had agreed, without recording consent.
        if (TextUtils.isEmpty(mPrivateUrl) || mPrivateUrl.equals("0") || TextUtils.equals(mPrivateUrl,"-1")
                || TextUtils.isEmpty(mUserAgreementUrl) || mUserAgreementUrl.equals("0")|| TextUtils.equals(mUserAgreementUrl,"-1")){
            onTimeout();
            return;
        }
        String title = contentObject.optString("title");
        String content = contentObject.optString("comment");
        String permissionHint = contentObject.optString("permission_hint");
        String permissionContent = contentObject.optString("permission_content");

        mRootDialog = createDialog("ralretec_activity_user_agreement");

        // The chosen URLs are saved under the public keys before the dialog is shown, even if the
        // user later refuses.
        PreferenceUtil.putString(this, PRIVATE_URL, mPrivateUrl);
        PreferenceUtil.putString(this, USERAGREEMENT_URL, mUserAgreementUrl);
        TextView darkhorse_tv_content = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"darkhorse_tv_content"));
        handlePrivacy(darkhorse_tv_content,content,mPrivateUrl,mUserAgreementUrl);
        // The permission section appears only when the manifest flag is on and both the hint and
        // the content texts are non-empty.
        if(showPermissionHint && !TextUtils.isEmpty(permissionContent) && !TextUtils.isEmpty(permissionHint)){
            mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"dk_ll_splash_permission")).setVisibility(View.VISIBLE);
            TextView tvPermissionHint = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"dk_tv_splash_permission_title"));
            tvPermissionHint.setText(permissionHint);
            TextView tvPermissionContent = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"dk_tv_splash_permission_content"));
            tvPermissionContent.setText(permissionContent);
            // Only the three landscape orientation requests fix the content area at 260dp; other
            // values keep the layout's own height.
            if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){//横屏
                View content_view_agent = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"ll_splash_content"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(content_view_agent.getLayoutParams());
                layoutParams.height = DimensionUtil.dp2px(this,260f);
                content_view_agent.setLayoutParams(layoutParams);
            }
        }

        mCheckAgree = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"drakhorse_cb_agree"));
        View tvRefuse = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"darkhorse_tv_refuse"));
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootDialog.dismiss();
                showSureDialog();
            }
        });
        View tvAgree = mRootDialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"darkhorse_tv_agree"));
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeAndFinish();
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        mRootDialog.setCancelable(false);
        LogUtil.e("dialogdialog show");
        // Showing is skipped while the activity is finishing, which avoids attaching a window to
        // an activity that is going away.
        if (!isFinishing()&& !mRootDialog.isShowing()){

            mRootDialog.show();
        }
    }

    /**
     * Splits the content at the first "agree和private" phrase and rebuilds it with clickable spans.
     * Example: content "Read 《A》和《B》 now", agree "《A》", private "《B》". The pieces are "Read " and
     * " now", so the first span covers 5 to 8 and the second covers 9 to 12. " now" is then
     * appended as plain text.
     */
    private void handlePrivacy(TextView darkhorse_tv_content,String content,String privateUrl,String agreementUrl){
        String agree = contentObject.optString("click_agreement");
        String privateAgree = contentObject.optString("click_private");
        String split=agree+"和"+privateAgree;
        // String.split drops trailing empty pieces. A phrase at the very end therefore leaves one
        // piece and falls back to plain text.
        String strings[]=content.split(Pattern.quote(split));
        StringBuilder stringBuilder = new StringBuilder();
        if (strings.length < 2) {
            darkhorse_tv_content.setText(content);
            return;
        }
        String textBefore=strings[0];
        // When the phrase occurs more than once, the later pieces are rejoined with the phrase as
        // plain text, so only the first occurrence gets links.
        for (int i = 1; i < strings.length; i++) {
            stringBuilder.append(strings[i]);
            if(i < strings.length - 1){
                stringBuilder.append(split);
            }
        }
        content=strings[0]+ agree;
        // When click_private is empty, the rebuilt text ends right after the agreement phrase and
        // only one span is set.
        if (!TextUtils.isEmpty(privateAgree)){
            content = content+"和"+ privateAgree;
        }

        final SpannableStringBuilder sb = new SpannableStringBuilder(content);
        int start = textBefore.length();
        int clickUserAgreementLen = agree.length();
        int end = start + clickUserAgreementLen;
        sb.setSpan(new ClickableSpanImpl(this, agreementUrl, new ClickCallback() {
            @Override
            public void onClick() {
                jumpToBrowser(BaseAgreeSplashActivity.this, agreementUrl);
            }
        }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(privateAgree)){
            // The +1 skips the one-character joiner "和" that sits between the two link phrases.
            start = end + 1;
            end = start + privateAgree.length();

            sb.setSpan(new ClickableSpanImpl(this, privateUrl, new ClickCallback() {
                @Override
                public void onClick() {
                    jumpToBrowser(BaseAgreeSplashActivity.this, privateUrl);
                }
            }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Appended after the spans are set, so the trailing text carries no link.
        sb.append(stringBuilder);
        darkhorse_tv_content.setText(sb);
        darkhorse_tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight removes the tint that LinkMovementMethod would otherwise paint
        // on a tapped link.
        darkhorse_tv_content.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Subclasses decide how a link URL is opened; both spans in handlePrivacy route their clicks
     * here.
     */
    protected abstract void jumpToBrowser(Context context, String url);

    /**
     * Consent is recorded in SplashUtils and in the preference before the dialog is dismissed.
     * onTimeout then continues the same way as when no agreement is needed.
     */
    private void agreeAndFinish() {
        SplashUtils.agreementShowEdAndAgreed(BaseAgreeSplashActivity.this);
        PreferenceUtil.putBoolean(BaseAgreeSplashActivity.this, CHECKED_DLHM_AGREEMENT, true);
        mRootDialog.dismiss();
        /**
         * 同意了用户协议界面
         */
        onTimeout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The back button rebuilds the agreement dialog from the stored contentObject without a new
     * request. The refuse button ends the process.
     */
    private void showSureDialog() {
        final Dialog dialog = createDialog("ralretec_sure_user_agreement");
        dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "ralretec_agent_agree_tv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAgreementDialog();
            }
        });

        dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "ralretec_agent_agree_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                killSelf();

            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Colors the link text with a theme color looked up by name, and passes the click on to the
     * callback given by handlePrivacy.
     */
    private static class ClickableSpanImpl extends ClickableSpan {
        private Context mContext;
        private String mUrl;
        private ClickCallback mCallback;

        public ClickableSpanImpl(Context context, String url, ClickCallback callback) {
            this.mContext = context;
            this.mUrl = url;
            this.mCallback = callback;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color is looked up by name at draw time. The ralretec_agent_common_theme color
            // must exist in the app package.
            ds.setColor(mContext.getResources().getColor(mContext.getResources().getIdentifier("ralretec_agent_common_theme", "color", mContext.getPackageName())));
        }

        @Override
        public void onClick(View view) {
            if (mCallback != null) {
                mCallback.onClick();
            }
        }
    }
    /**
     * 创建不同样子的对话框
     */
    private Dialog createDialog(String layoutName) {
        // Both the dialog style and the layout are looked up by resource name through
        // AgentResUtils, so the names must exist in the app package.
        Dialog dialog = new Dialog(BaseAgreeSplashActivity.this, AgentResUtils.getStyleId(BaseAgreeSplashActivity.this, "ralretec_agent_sure_dialog"));
        dialog.setContentView(AgentResUtils.getLayoutId(BaseAgreeSplashActivity.this, layoutName));

        return dialog;
    }
    /**
     * 完全关闭游戏
     */
    private void killSelf() {
        // Finishes the activity and then kills its own process, so nothing after this point,
        // including onTimeout, runs.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }
}
