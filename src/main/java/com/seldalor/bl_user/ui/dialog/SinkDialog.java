/*
 * Hosts a web page from a given URL in a DialogFragment, with a loading view and a "UnionSDK"
 * bridge based on UserCenterJsInterface. Both actionStart forms show the fragment and run pending
 * transactions, so getDialog() has a value to return. They then add the fragment to DialogManager.
 * The fragment is an IObserver registered with ObserverManager from onCreate to onDestroy. Through
 * it, activity-result and permission-result events reach the chrome client. onDestroy removes the
 * fragment from DialogManager, unregisters it and destroys the WebView.
 */
package com.seldalor.bl_user.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.seldalor.bl_base.common.GlobalVariableHelper;
import com.seldalor.bl_base.common.bean.SdkActivityResult;
import com.seldalor.bl_base.common.bean.SdkPermissionsResult;
import com.seldalor.bl_base.common.event.EventMessage;
import com.seldalor.bl_base.common.event.IObserver;
import com.seldalor.bl_base.common.event.ObserverManager;
import com.seldalor.bl_user.ui.DialogManager;
import com.seldalor.bl_user.ui.dialog.base.BaseDialogFragment;
import com.seldalor.bl_user.ui.web.UserCenterJsInterface;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.webview.CommonWebChromeClient;
import com.seldalor.dlhm_base.webview.CommonWebViewClient;
import com.seldalor.dlhm_base.webview.WebViewUtil;

public class SinkDialog extends BaseDialogFragment implements IObserver {

    private String mUrl;
    private WebView webview;
    private LinearLayout mDlhmLoad;
    /**
     * Kept so update() can forward results to the same client the WebView uses; it is set in
     * onViewCreated.
     */
    private UserCenterWebChromeClient webChromeClient;

    public static Dialog actionStart(FragmentManager fragmentManager, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        SinkDialog sinkDialog = new SinkDialog();
        sinkDialog.setArguments(bundle);
        // show() uses the class name as its tag.
        sinkDialog.show(fragmentManager);
        // Runs the show now, so the dialog exists when it is returned.
        fragmentManager.executePendingTransactions();
        DialogManager.addDialog(sinkDialog);
        // Returns the fragment's Dialog, now created because pending transactions ran above.
        return sinkDialog.getDialog();
    }

    public static Dialog actionStartAllowLossState(FragmentManager fragmentManager, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        SinkDialog sinkDialog = new SinkDialog();
        sinkDialog.setArguments(bundle);
        // Same as actionStart but allows state loss and uses the tag "SkinDialog", which differs
        // from the tag used by show().
        sinkDialog.showAllowingStateLoss(fragmentManager, "SkinDialog");
        fragmentManager.executePendingTransactions();
        DialogManager.addDialog(sinkDialog);
        return sinkDialog.getDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style name is resolved against the application context, so it does not depend on the
        // fragment having an activity yet.
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId(GlobalVariableHelper.mAppContext, "simple_dialog"));
        Bundle bundle = getArguments();
        mUrl = bundle.getString("url");
        HmLogUtils.d("url：" + mUrl);
        // Registration here pairs with removeObserver in onDestroy.
        ObserverManager.getInstance().registerObserver(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Back on key-down walks the page's history first; otherwise false lets the dialog
                // handle the key as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webview != null && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    }
                }
                return false;
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from DialogManager and ObserverManager before the WebView is destroyed.
        DialogManager.removeDialogFragment(this);
        ObserverManager.getInstance().removeObserver(this);
        WebViewUtil.destroyWebview(webview);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview = view.findViewById(ResourceUtils.getViewId(getActivity(), "webview"));
        mDlhmLoad = view.findViewById(ResourceUtils.getViewId(getActivity(), "dlhm_load"));
        WebViewUtil.initSetting(webview);
        // The bridge is given the WebView it is attached to.
        webview.addJavascriptInterface(new SinkDialog.JsInterface(webview), "UnionSDK");
        webChromeClient = new SinkDialog.UserCenterWebChromeClient(getActivity());
        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(new CommonWebViewClient(getActivity()));
        webview.setBackgroundColor(0);
        // 将url加上时间戳后加载
        WebViewUtil.loadUrlTimeStamp(webview, mUrl);
        // The URL gets its timestamp from getUrlTimeStamp and goes through addParams before being
        // logged and loaded.
        String finalUrl = addParams(WebViewUtil.getUrlTimeStamp(mUrl));
        HmLogUtils.d("sink dialog finalUrl ->" + finalUrl);
        webview.loadUrl(finalUrl);
    }

    @Override
    public void update(EventMessage eventMessage) {
        // Events are matched by their what string and obj is cast to the matching result type; any
        // other event is ignored.
        if (eventMessage.what.equals("com.seldalor.onActivityResult")) {
            SdkActivityResult sdkActivityResult = (SdkActivityResult) eventMessage.obj;
            webChromeClient.onActivityResult(sdkActivityResult.requestCode, sdkActivityResult.resultCode, sdkActivityResult.data);
        } else if (eventMessage.what.equals("com.seldalor.onPermissionResult")) {
            SdkPermissionsResult permissionsResult = (SdkPermissionsResult) eventMessage.obj;
            webChromeClient.onRequestPermissionsResult(permissionsResult.requestCode, permissionsResult.permissions, permissionsResult.grantResults);
        }
    }

    private class JsInterface extends UserCenterJsInterface {
        protected JsInterface(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void closeModel() {
            HmLogUtils.i("JS 调起 closeModel");
            // Closes the fragment, and onDestroy then tears down the WebView.
            SinkDialog.this.dismiss();
        }

        @JavascriptInterface
        @Override
        public void realNameCallback(int status) {
            super.realNameCallback(status);
            // Base handling always runs; only a status of 1 then closes the dialog.
            if (status == 1) {
                SinkDialog.this.dismiss();
            }
        }
    }

    private class UserCenterWebChromeClient extends CommonWebChromeClient {
        UserCenterWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is handled without calling super. At 100 the loader hides, and a lower
            // value shows it again only if it is hidden.
            if (newProgress == 100) {
                mDlhmLoad.setVisibility(View.GONE);
            } else if (mDlhmLoad.getVisibility() == View.GONE) {
                mDlhmLoad.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 拼接参数的预留位置，目前原样返回url
     *
     * @param url 进行参数拼接的url
     */
    private String addParams(String url) {
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "dlhm_dialog_sink"), container, false);
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the class name as the fragment tag.
        super.show(fragmentManager, this.getClass().getName());
    }
}
