/*
 * Base screen for one-tap login through a mobile operator. setOperatorsInfo fills the phone
 * number, the tip text and a clickable agreement sentence for a given operator type and terms URL.
 * The login button calls the abstract login() only when the agreement box is checked. startLogin
 * passes the operator's token data to LoginViewModel, and loginObserver turns the JSON result into
 * an SdkLoginUserInfo for parserLogin. When the intent carries isAli=true, onCreate also pushes
 * the activity on ActivityStack and uses reflection on fields of android.app.Activity and on its
 * fragment host.
 */
package com.seldalor.bl_user.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.base.mvvm.observer.Observer;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_base.utils.ActivityStack;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.vm.LoginViewModel;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class BaseOperatorsLoginActivity<M extends BaseModel, VM extends BaseViewModel<M>>
        extends BaseLoginActivity<M, VM> {

    /**
     * Operator type codes accepted by setOperatorsInfo; any other value sends the user to
     * MainLoginActivity instead.
     */
    protected static final int OPERATORS_TYPE_DIANXIN = 1;
    protected static final int OPERATORS_TYPE_YIDONG = 2;
    protected static final int OPERATORS_TYPE_LIANTONG = 3;

    /**
     * Per-operator terms pages kept for callers; setOperatorsInfo takes the URL to open as a
     * parameter rather than reading these constants.
     */
    protected static final String OPERATORS_TYPE_DIANXIN_AUTH_URL =
            "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true";
    protected static final String OPERATORS_TYPE_YIDONG_AUTH_URL =
            "https://wap.cmpassport.com/resources/html/contract.html";
    protected static final String OPERATORS_TYPE_LIANTONG_AUTH_URL =
            "https://ms.zzx9.cn/html/oauth/protocol2.html";

    /**
     * URL opened by the terms span; setOperatorsInfo stores it before the span is built, and the
     * span reads it at click time.
     */
    private String mAuthUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false when the extra is absent, so the reflective block runs only for
        // intents that set it explicitly.
        boolean isAli= getIntent().getBooleanExtra("isAli",false);
        HmLogUtils.e("isAli==>"+isAli);
        // The try blocks are independent, so a failure in one still lets the next run. Failures
        // are only printed and onCreate continues.
        if (isAli) {
            //1.加入Activity栈
            ActivityStack.pushActivity(this);
            //2.替换Intent(携带Data,Action和Category等信息)
            setIntent(getIntent());
            //3.AttachBaseContext
            try {
                // The base context is already attached by now, so this throws and is only printed.
                attachBaseContext(getBaseContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //4.更新所有引用
            try {
                //更新ActivityInfo
                setField(this, "mActivityInfo", this);
                //更新Application
                setField(this, "mApplication", this);
                //更新Fragment
                Object mFragmentsHost = getField(this, "mFragments");
                // new Object[]{null} passes one null argument for the single Fragment parameter;
                // passing null as the whole array would mean no arguments and fail the parameter
                // count.
                invokeMethod(mFragmentsHost, mFragmentsHost.getClass(), "attachHost", new Class[]{Fragment.class}, new Object[]{null});
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //更新mFragments所关联的Activity
                Class<?> fragmentContainerCls = Class.forName("android.app.FragmentContainer");
                Object mFragmentsHost = getField(this, "mFragments");
                Object mContainer = getField(this, "mContainer");
                // The three Class entries must match the declared parameter types exactly, because
                // getDeclaredMethod does no widening; the arguments are this activity, the
                // container read from mContainer and a null Fragment, in that order.
                invokeMethod(mFragmentsHost, mFragmentsHost.getClass(), "attachActivity", new Class[]{Activity.class, fragmentContainerCls, Fragment.class}, new Object[]{this, mContainer, null});
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 获取实例中Activity声明的成员属性值
     *
     * @param targetObj 特定类的实例对象
     * @param name      成员属性名
     * @return 特定成员属性值
     * @throws Exception
     */
    private Object getField(Object targetObj, String name) throws Exception {
        // The name is looked up on android.app.Activity itself, not on the runtime class, so
        // fields declared by subclasses are never found; an unknown name throws
        // NoSuchFieldException.
        Field field = Activity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(targetObj);
    }


    /**
     * 替换特定类中的成员属性值
     *
     * @param srcObj    需要替换的数据
     * @param name      特定类的成员属性名
     * @param targetObj 被替换的类对象
     * @throws Exception
     */
    private void setField(Object srcObj, String name, Object targetObj) throws Exception {
        // Same lookup as getField; the value is read from srcObj and written into targetObj, so
        // both must be Activity instances.
        Field field = Activity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(targetObj, field.get(srcObj));
    }

    /**
     * 直接执行Class类中方法
     */

    private void invokeMethod(Object object, Class<?> cls, String name, Class<?>[] parameTypes, Object[] pareVaules) throws Exception {
        // getDeclaredMethod matches only methods declared directly on cls, not inherited ones; an
        // exception thrown by the target arrives wrapped in InvocationTargetException.
        Method method = cls.getDeclaredMethod(name, parameTypes);
        method.setAccessible(true);
        method.invoke(object, pareVaules);
    }


    @Override
    protected void initListener() {
        // Leaving for the general login page works even when the agreement box is unchecked.
        findViewById(ResourceUtils.getViewId(this, "dlhm_other_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLoginActivity(null);
                StatisticDataHelper.event("sdk_operators_other_login_type_button_click");
            }
        });
        // Final so the anonymous listeners below can read it; the login button and the row toggle
        // share it.
        final CheckBox isAgree = findViewById(ResourceUtils.getViewId(this, "checkBox"));
        findViewById(ResourceUtils.getViewId(this, "dlhm_tv_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree.isChecked()){
                    // 请先勾选同意相关政策条款
                    showToast("请先勾选同意相关政策条款");
                    return;
                }
                login();
            }
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_iv_service")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToThirdBrowser(UrlConstants.USER_URL.USER_CENTER_KEFU_URL);
                StatisticDataHelper.event("sdk_operators_kefu_button_click");
            }
        });
        // Tapping the surrounding row flips the box; the state always changes, so the change
        // listener below fires and logs an event.
        findViewById(ResourceUtils.getViewId(this, "ll")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree.setChecked(!isAgree.isChecked());
            }
        });

        isAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBoxStatic(isChecked);
            }
        });
    }

    /**
     * Logs one statistics event per change of the agreement box, with one name for checked and
     * another for unchecked.
     */
    private void checkBoxStatic(boolean isChecked) {
        if (isChecked) {
            StatisticDataHelper.event("sdk_operators_check_box_checked");
        } else {
            StatisticDataHelper.event("sdk_operators_check_box_cancel_checked");
        }
    }

    /**
     * Opens MainLoginActivity with canClosePage true and finishes this page; the View argument is
     * not read, so callers here pass null.
     */
    public void jumpToLoginActivity(View v) {
        MainLoginActivity.actionStart(this, true);
        finish();
    }


    /**
     * 设置运营商登录相关信息
     *
     * @param phone        手机号
     * @param operatorType 运营商类型
     */
    protected void setOperatorsInfo(String phone, int operatorType, String authUrl) {
        // Stored first so that the terms span built by setTvAuthString opens this URL.
        mAuthUrl = authUrl;
        TextView dlhmTvTips = findViewById(ResourceUtils.getViewId(this, "dlhm_tv_tips"));
        TextView dlhmTvPhone = findViewById(ResourceUtils.getViewId(this, "dlhm_tv_phone"));
        // The phone number is set before the switch, so it is shown even when the type turns out
        // to be unknown and the page is left.
        dlhmTvPhone.setText(phone);

        String authName = "";

        // Each known type sets the bracketed terms title used in the agreement sentence, the tip
        // text and a page-view event.
        switch (operatorType) {
            case OPERATORS_TYPE_DIANXIN:
                authName = "《中国电信认证服务条款》";
                dlhmTvTips.setText("中国电信认证");
                StatisticDataHelper.event("dl_sdk_operate_pager_dx");
                break;
            case OPERATORS_TYPE_YIDONG:
                authName = "《中国移动认证服务条款》";
                dlhmTvTips.setText("中国移动认证");
                StatisticDataHelper.event("dl_sdk_operate_pager_yd");
                break;
            case OPERATORS_TYPE_LIANTONG:
                authName = "《中国联通认证服务条款》";
                dlhmTvTips.setText("中国联通认证");
                StatisticDataHelper.event("dl_sdk_operate_pager_lt");
                break;
            default:
                // Unknown type: go to the general login page and skip building the agreement text.
                jumpToLoginActivity(null);
                return;
        }
        setTvAuthString(authName);
    }

    private void setTvAuthString(String authName) {
        // The span offsets below count chars of this string. The prefix 我已阅读并同意 is 7 chars, so the
        // terms title starts at 7. For a 12-char title it covers [7,19), the separator sits at 19,
        // 《用户协议》 covers [20,26), 和 sits at 26 and 《隐私协议》 covers [27,33). Editing any literal here
        // means changing those counts.
        String authString = "我已阅读并同意" + authName + "、《用户协议》和《隐私协议》";
        // Read once and captured by all three spans.
        int colorPrimary = getResources().getColor(ResourceUtils.getColorId(this, "dlhm_main_color"));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(authString);

        ClickableSpan authSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToThirdBrowser(mAuthUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorPrimary);
            }
        };
        spannableStringBuilder.setSpan(authSpan, 7, 7 + authName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan spanYuyue = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToThirdBrowser(UrlConstants.USER_URL.MAGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorPrimary);
            }
        };
        spannableStringBuilder.setSpan(spanYuyue, 7 + authName.length() + 1, 7 + authName.length() + 1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan spanYinSeri = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToThirdBrowser(UrlConstants.USER_URL.MPRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorPrimary);
            }
        };
        spannableStringBuilder.setSpan(spanYinSeri, 7 + authName.length() + 1 + 6 + 1, authString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView authTextView = findViewById(ResourceUtils.getViewId(this, "dlhm_tv_auth"));
        authTextView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight hides the background shown on press.
        authTextView.setMovementMethod(LinkMovementMethod.getInstance());
        authTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_layout_operators_login");
    }

    @Override
    protected int getLoginType() {
        return 5;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);


    }

    @Override
    protected void initObserver() {
        ((LoginViewModel) mViewModel).loginObserver.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonData) {
                SdkLoginUserInfo sdkLoginUserInfo = new SdkLoginUserInfo();
                // optString yields an empty string when user_show_name is absent; the password is
                // stored as empty.
                sdkLoginUserInfo.setUserAccount(jsonData.optString("user_show_name"));
                sdkLoginUserInfo.setPassword("");
                parserLogin(jsonData, sdkLoginUserInfo);
            }

        });
    }

    /**
     * Implemented by subclasses; it is reached from the login button after the agreement check and
     * from operatorsLogin.
     */
    protected abstract void login();

    /**
     * Calls login() directly, without the agreement check that the login button performs.
     */
    public void operatorsLogin(View v) {
        login();
    }

    /**
     * Forwards the operator result to LoginViewModel; the response comes back through the
     * loginObserver registered in initObserver.
     */
    public void startLogin(String token, String accessCode, int operatorType) {
        ((LoginViewModel) mViewModel).operatorsLogin(token, accessCode, operatorType);
    }

    @Override
    public void onBackPressed() {
        //不允许关闭
    }
}
