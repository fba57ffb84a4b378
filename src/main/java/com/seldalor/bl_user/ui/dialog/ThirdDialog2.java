/*
 * Shows a web page in a dialog fragment with a back button and an optional title bar, and resizes
 * the content when the soft keyboard opens or closes. actionStart packs the URL and title flag
 * into arguments, shows the dialog and registers it with DialogManager. onCreate reads the URL and
 * subscribes to ObserverManager, onViewCreated builds the WebView and JavaScript bridge, and
 * onDismiss undoes both registrations. A global layout listener compares the visible window height
 * with the root height on each layout and resizes the content view. Activity and permission
 * results arrive as events and are forwarded to the chrome client.
 */
package com.seldalor.bl_user.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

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

import java.lang.reflect.Method;

/**
 * description: 打开第三方链接的Dialog
 */
public class ThirdDialog2 extends BaseDialogFragment implements IObserver{

    private String mUrl;
    private WebView webView;
    private CommonWebChromeClient commonWebChromeClient;
    private boolean hideTitle;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Visible height seen at the last resize; it starts at 0, so the first layout pass always goes
     * through the resize branch.
     */
    private int usableHeightPrevious;
    /**
     * Layout params and view captured in the posted runnable of onViewCreated;
     * possiblyResizeChildOfContent writes the new height into these params.
     */
    private ViewGroup.LayoutParams frameLayoutParams;
    private View mChildOfContent;
    /**
     * Set once a keyboard-sized shrink has been seen, so later restores subtract the navigation
     * bar height.
     */
    private boolean mHasKeyboardShowed = false;

    /**
     * Returns the shown instance so the caller can still attach a dismiss listener; onDismiss
     * removes it from DialogManager again.
     */
    public static ThirdDialog2 actionStart(FragmentManager fragmentManager,
                                        String url, boolean hideTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("hideTitle", hideTitle);
        ThirdDialog2 dialog = new ThirdDialog2();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
        DialogManager.addDialog(dialog);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is looked up by name at runtime, and onDismiss removes the observer registered
        // here.
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId(getActivity(),"simple_dialog"));
        mUrl = getArguments().getString("url");
        HmLogUtils.d("url："+mUrl);
        ObserverManager.getInstance().registerObserver(this);
    }

    /**
     * Runs on every global layout but acts only when the visible height changed. Example: root
     * 2000 px and visible 1200 px gives a difference of 800 > 500, so the height becomes 1200; if
     * visible returns to 1950 px, the difference of 50 is under a quarter, so the height goes back
     * to 2000, less the navigation bar height once a keyboard has been seen on a device reporting
     * a bar.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDiffence = rootViewHeight - usableHeightNow;
            if (heightDiffence > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                mHasKeyboardShowed = true;
                frameLayoutParams.height = rootViewHeight - heightDiffence;
            } else {
                if (checkDeviceHasNavigationBar(getActivity())&&(mHasKeyboardShowed)) {
                    frameLayoutParams.height = rootViewHeight
                            - getNavigationBarHeight(getActivity());
                } else {
                    frameLayoutParams.height = rootViewHeight;
                }
            }
            // The new height takes effect only after a layout request; the visible height is then
            // stored so the layout this triggers does not resize again.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the window's visible frame, which shrinks when the soft keyboard covers part of
     * the window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        HmLogUtils.d("onViewCreated onViewCreated");
        hideTitle = getArguments().getBoolean("hideTitle");
        if (hideTitle){
            view.findViewById(ResourceUtils.getViewId(getActivity(),"dlhm_fl_title")).setVisibility(View.GONE);
        }

        // Deferred to a posted runnable so it runs after the view is attached, when its layout
        // params are set; the listener then stays for the view's lifetime.
        view.post(new Runnable() {
            @Override
            public void run() {
                mChildOfContent = view;
                frameLayoutParams = view.getLayoutParams();

                view.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                possiblyResizeChildOfContent();
                            }
                        });
            }
        });

        view.findViewById(ResourceUtils.getViewId(getActivity(),"dlhm_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the page history first and closes the dialog only when there
                // is none.
                if(webView.canGoBack()){
                    webView.goBack();
                } else {
                    dismiss();
                }
            }
        });
        webView = view.findViewById(ResourceUtils.getViewId(getActivity(),"webView"));
        WebViewUtil.initSetting(webView);
        webView.setWebViewClient(new CommonWebViewClient(getActivity()));
        commonWebChromeClient = new CommonWebChromeClient(getActivity());
        webView.setWebChromeClient(commonWebChromeClient);
        //注册JS
        webView.addJavascriptInterface(new ThirdJsInterface(this,webView),
                "UnionSDK");

        webView.requestFocus();
        WebViewUtil.loadUrlTimeStamp(webView,mUrl);
    }

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes back-key presses only while the page has history; returning false
                    // otherwise leaves the dialog's normal back handling in place. The null check
                    // covers calls after onDestroy.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView != null) {
                        //监听到回退键盘事件
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Starts from the framework bool resource, then lets the system property override it, read by
     * reflection: "1" forces false, "0" forces true, anything else or any exception keeps the
     * resource value.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // If the dimen is not found the identifier is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        HmLogUtils.d("dbw " + "Navi height:" + height);
        return height;
    }

    /**
     * Picks a Settings.Global key by device brand, with a default key for other brands, and
     * reports true when the stored value is 0 or the key is absent, since the default passed in is
     * 0.
     */
    private boolean hasNavigationBar(Context context){
        String brand = Build.BRAND;
        String storageKey;
        if (brand.equalsIgnoreCase("HUAWEI")) {
            storageKey = "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            storageKey = "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("OPPO")) {
            storageKey = "navigation_gesture_on";
        } else {
            storageKey = "navigationbar_is_min";
        }
        return Settings.Global.getInt(context.getContentResolver(), storageKey, 0) == 0;
    }

    /**
     * In landscape the bar counts as shown when the content width differs from the real display
     * width; in portrait, when the visible frame's bottom differs from the real display height.
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        boolean show = false;
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        View decorView = window.getDecorView();
        Configuration conf = context.getResources().getConfiguration();
        if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            show = (point.x != contentView.getWidth());
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            show = (rect.bottom != point.y);
        }
        return show;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after destruction so the back-key listener's null check skips it.
        WebViewUtil.destroyWebview(webView);
        webView = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null){
            onDismissListener.onDismiss(dialog);
        }
        // Undoes the registrations made in actionStart and onCreate, after the external listener
        // has run.
        DialogManager.removeDialogFragment(this);
        ObserverManager.getInstance().removeObserver(this);
    }

    @Override
    public void update(EventMessage message) {
        // Events are told apart by their what string, and obj is cast to the matching result type;
        // they are forwarded so the chrome client can complete the requests it started.
        if (message.what.equals("com.seldalor.onActivityResult")){
            SdkActivityResult sdkActivityResult = (SdkActivityResult) message.obj;
            commonWebChromeClient.onActivityResult(sdkActivityResult.requestCode,sdkActivityResult.resultCode,sdkActivityResult.data);
        } else if(message.what.equals("com.seldalor.onPermissionResult")){
            SdkPermissionsResult sdkPermissionsResult = (SdkPermissionsResult) message.obj;
            commonWebChromeClient.onRequestPermissionsResult(sdkPermissionsResult.requestCode,sdkPermissionsResult.permissions,sdkPermissionsResult.grantResults);
        }
    }

    @Override
    protected boolean isFullScreen() {
        // Hiding the title always disables full screen; otherwise the base class decides.
        return !hideTitle && super.isFullScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getActivity(),"dlhm_dialog_third"), container, false);
    }

    private class ThirdJsInterface extends UserCenterJsInterface {

        protected ThirdDialog2 mFragment;
        /**
         * Set by noticeRequest and read by closeFullActivity on the same bridge instance.
         */
        private boolean isNoticeRequest;

        protected ThirdJsInterface(ThirdDialog2 fragment, WebView webView) {
            super(webView);
            mFragment = fragment;
        }

        @Override
        @JavascriptInterface
        public void dismiss() {
            super.dismiss();
            mFragment.dismiss();
        }

        @JavascriptInterface
        public void closeFullActivity() {
            HmLogUtils.d("JS 调起 closeFullActivity");
            // The activity result is set only when the page called noticeRequest earlier; either
            // way the dialog closes.
            if (isNoticeRequest){
                Intent intent = new Intent();
                intent.putExtra("tag","noticeRequest");
                mFragment.getActivity().setResult(Activity.RESULT_OK,intent);
            }
            mFragment.dismiss();
        }

        @JavascriptInterface
        public void noticeRequest(){
            HmLogUtils.d("JS 调起 noticeRequest");
            isNoticeRequest = true;
        }

        @JavascriptInterface
        public void bindPhone(String url){
            HmLogUtils.i("JS 调起 bindPhone==>"+url);
            // Hands the URL back through the host activity's result with the tag bindPhone, then
            // closes the dialog.
            Intent intent = new Intent();
            intent.putExtra("tag","bindPhone");
            intent.putExtra("url",url);
            mFragment.getActivity().setResult(Activity.RESULT_OK,intent);
            mFragment.dismiss();
        }

        @Override
        @JavascriptInterface
        public void openVipDialog() {
            super.openVipDialog();
        }
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(FragmentManager fragmentManager) {
        // The class name serves as the fragment tag.
        super.show(fragmentManager, getClass().getName());
    }

}
