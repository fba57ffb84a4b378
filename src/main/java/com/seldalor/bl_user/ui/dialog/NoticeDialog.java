/*
 * Shows a web notice for a numeric place as a DialogFragment, with an optional once-per-day
 * suppression flag stored in PreferenceUtil. The flag key is built from TimeUtil.nowDay(), the
 * union user id and the place. actionStart checks that flag and passes place and URL through the
 * arguments Bundle. It then shows the fragment and adds it to DialogManager, and onDestroy removes
 * it. onCreate reads the arguments, and onViewCreated wires the WebView and loads the URL with a
 * timestamp. The page drives the dialog through the "UnionSDK" bridge: it can close it, set the
 * daily flag, report browser jumps per place, or end the process.
 */
package com.seldalor.bl_user.ui.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.event.EventMessage;
import com.seldalor.bl_base.common.event.ObserverManager;
import com.seldalor.bl_base.common.web.CommonJsInterfaceExtend;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.R;
import com.seldalor.bl_user.constants.NoticeTypeConstants;
import com.seldalor.bl_user.ui.DialogManager;
import com.seldalor.bl_user.ui.dialog.base.BaseDialogFragment;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.common_utils.TimeUtil;
import com.seldalor.dlhm_base.webview.CommonWebChromeClient;
import com.seldalor.dlhm_base.webview.CommonWebViewClient;
import com.seldalor.dlhm_base.webview.WebViewUtil;

/**
 * 公告弹窗，place 取值：
 * 1.活动公告
 * 2.游戏内公告
 * 3.退出游戏公告
 * 4.二次登录公告
 * 5.浮点走马灯
 * 6.问卷调查
 */
public class NoticeDialog extends BaseDialogFragment {

    private Context mContext;
    private WebView webView;
    private ProgressBar mProgressBar;
    /**
     * Read from the arguments; it selects the event names in jumpToBrowser and turns on the
     * questionnaire-only behaviour.
     */
    private int mPlace;
    private String mUrl;
    private TextView mTvLoadFail;
    /**
     * Set by onReceivedError and reloaded when the failure label is tapped.
     */
    private String mFailingUrl;

    public static void actionStart(Context context, FragmentManager fragmentManager, int place, String url) {
        // Same as the five-argument form with the daily check turned on.
        actionStart(context, fragmentManager, place, url, true);
    }


    public static void actionStart(Context context, FragmentManager fragmentManager, int place, String url, boolean needCheck) {
        ILoginModule loginModule = (ILoginModule) ModuleApi.getModuleApi("user_api");
        SdkUserInfo sdkUserInfo = loginModule.getSdkUserInfo();
        // The flag is read only when needCheck is true and a user is logged in. For example, for
        // user id "u1" and place 2, if nowDay() + "_u1_2_showNotice" is true, nothing is shown;
        // with no user, the dialog always shows.
        if (needCheck && sdkUserInfo != null && PreferenceUtil.getBoolean(context, getNoticeKey(sdkUserInfo, place))) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("place", place);
        bundle.putString("url", url);
        NoticeDialog currentDialog = new NoticeDialog();
        currentDialog.setArguments(bundle);
        // Allowing state loss lets the notice show even after the activity has saved its state;
        // every instance uses the tag "NoticeDialog".
        currentDialog.showAllowingStateLoss(fragmentManager, "NoticeDialog");
        DialogManager.addDialog(currentDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the fragment builds its Dialog, for the style to
        // apply.
        setStyle(STYLE_NORMAL, R.style.simple_dialog);
        Bundle bundle = getArguments();
        mPlace = bundle.getInt("place");
        mUrl = bundle.getString("url");
        HmLogUtils.d("url：" + mUrl);
        // A questionnaire marks its flag as soon as it is created, so a later checked actionStart
        // for the same user and place on the same day is skipped.
        if (mPlace == NoticeTypeConstants.NOTICE_PLACE_QUESTIONNAIRE) {
            PreferenceUtil.putBoolean(getActivity(), getNoticeKey(mPlace), true);
        }
        // onCreateView and onViewCreated run after onCreate and use this context for resource
        // lookups.
        mContext = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on key-down first walks the page's history; otherwise false lets the
                    // dialog handle the key as usual.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(ResourceUtils.getViewId(mContext, "webview"));
        mTvLoadFail = view.findViewById(ResourceUtils.getViewId(mContext, "dlhm_tv_load_fail"));
        mProgressBar = view.findViewById(ResourceUtils.getViewId(mContext, "progressBar"));
        mTvLoadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the WebView again, reloads the URL that failed, and hides the
                // failure label.
                NoticeDialog.this.webView.setVisibility(View.VISIBLE);
                NoticeDialog.this.webView.loadUrl(mFailingUrl);
                v.setVisibility(View.GONE);
            }
        });
        initWebView();
        // initWebView must come first so the client and bridge are in place before the timestamped
        // load starts.
        WebViewUtil.loadUrlTimeStamp(webView, mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addDialog in actionStart.
        DialogManager.removeDialogFragment(this);
    }

    private void initWebView() {
        WebViewUtil.initSetting(webView);
        // 0 is a fully transparent colour.
        webView.setBackgroundColor(0);
        webView.addJavascriptInterface(new NoticeDialog.JsInterface(), "UnionSDK");
        webView.setWebViewClient(new CommonWebViewClient(getActivity()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stores the URL for the retry tap, then swaps the WebView for the failure label.
                mFailingUrl = failingUrl;
                view.setVisibility(View.GONE);
                if (mTvLoadFail != null) {
                    mTvLoadFail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is only hidden here and never shown again, so it covers just
                // the first load.
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        IInitModule iInitModule = (IInitModule) ModuleApi.getModuleApi("init_api");
        // The chrome client is built with the main activity from the "init_api" module rather than
        // this fragment's activity.
        webView.setWebChromeClient(new CommonWebChromeClient(iInitModule.getMainActivity()));
    }

    private static String getNoticeKey(SdkUserInfo sdkUserInfo, int place) {
        // The key changes whenever nowDay() changes, so a flag set under one value is not found
        // under another.
        return TimeUtil.nowDay() + "_" + sdkUserInfo.getUnion_user_id() + "_" + place + "_showNotice";
    }

    /**
     * Builds the same key as the two-argument version but reads the user from "user_api" itself,
     * with an empty user id when no one is logged in (a key the check never reads).
     */
    private static String getNoticeKey(int place) {
        ILoginModule loginModule = (ILoginModule) ModuleApi.getModuleApi("user_api");
        SdkUserInfo sdkUserInfo = loginModule.getSdkUserInfo();
        return TimeUtil.nowDay() + "_" + (sdkUserInfo != null ? sdkUserInfo.getUnion_user_id() : "") + "_" + place + "_showNotice";
    }

    private class JsInterface extends CommonJsInterfaceExtend {

        @JavascriptInterface
        @Override
        public void jumpToBrowser(String url) {
            // Places 1 to 5 each post their own event and any other place posts none; every place
            // then falls through to the base jumpToBrowser.
            switch (mPlace) {
                case 1:
                    ObserverManager.getInstance().notifyObservers(new EventMessage("dl_sdk_active_notice_jump_browser"));
                    break;
                case 2:
                    ObserverManager.getInstance().notifyObservers(new EventMessage("dl_sdk_in_game_notice_jump_browser"));
                    break;
                case 3:
                    ObserverManager.getInstance().notifyObservers(new EventMessage("dl_sdk_exit_game_notice_jump_browser"));
                    break;
                case 4:
                    ObserverManager.getInstance().notifyObservers(new EventMessage("dl_sdk_second_login_notice_jump_browser"));
                    break;
                case 5:
                    ObserverManager.getInstance().notifyObservers(new EventMessage("dl_sdk_float_marquee_notice_jump_browser"));
                    break;
                default:
                    break;
            }
            super.jumpToBrowser(url);
        }


        @Override
        @JavascriptInterface
        public void dismiss() {
            HmLogUtils.i("JS 调起 dismiss");
            // Other bridge methods call dismiss(), which resolves here, so every page-driven close
            // goes through this log and the fragment's dismiss.
            NoticeDialog.this.dismiss();
        }

        @JavascriptInterface
        public void exitGame() {
            HmLogUtils.i("JS 调起 exitGame");
            // Only the exit-place notice posts its event; the dialog is then closed and the
            // process is killed, so nothing after these calls runs.
            if (mPlace == NoticeTypeConstants.NOTICE_EXIT_PLACE) {
                ObserverManager.getInstance().notifyObservers(new EventMessage("dl_sdk_exit_game_notice_exit"));
            }
            dismiss();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @JavascriptInterface
        public void closeNotice() {
            HmLogUtils.i("JS 调起 closeNotice");
            dismiss();
        }

        @JavascriptInterface
        public void cannotShowNotice(boolean needCheck) {
            // A questionnaire ignores this, because onCreate already set its flag.
            if (mPlace == NoticeTypeConstants.NOTICE_PLACE_QUESTIONNAIRE) {
                return;
            }
            HmLogUtils.i("JS 调起 cannotShowNotice：" + needCheck);
            // Writes needCheck under today's key: true suppresses later checked calls to
            // actionStart for this user and place, and false clears the flag.
            PreferenceUtil.putBoolean(NoticeDialog.this.getActivity(), getNoticeKey(mPlace), needCheck);
        }


        @JavascriptInterface
        @Override
        public void openThirdDialog(String url) {
            // Base handling runs first; only a questionnaire then posts its event and closes
            // itself.
            super.openThirdDialog(url);
            if (mPlace == NoticeTypeConstants.NOTICE_PLACE_QUESTIONNAIRE) {
                ObserverManager.getInstance().notifyObservers(new EventMessage("questionnaire_notice_open_webview"));
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses mContext from onCreate to find the layout by name.
        return inflater.inflate(ResourceUtils.getLayoutId(mContext, "dlhm_dialog_notice"), container, false);
    }

    public void show(FragmentManager fragmentManager) {
        // Unlike actionStart, this skips the daily check and DialogManager, and uses the class
        // name as its tag.
        super.show(fragmentManager, this.getClass().getName());
    }

}
