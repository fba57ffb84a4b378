/*
 * Account-and-password login screen. On start it loads the remembered accounts from LoginUserDao
 * and prefills the first one, showing a six-dot placeholder instead of a password. The user can
 * pick or delete remembered accounts in a drop-down popup. The login click checks the input, sets
 * mLoginType and builds an SdkLoginUserInfo, then passes it to the view model. The credentials
 * come from the DAO when the placeholder is left, or are a double MD5 hash of a typed password.
 * The login result from loginObserver is handed, together with the saved mUserInfo, to
 * parserLogin. The activity, the popup adapter and the delete dialog all share the same
 * mUserInfoList instance.
 */
package com.seldalor.bl_user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.dao.LoginUserDao;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.utils.ValidatorUtil;
import com.seldalor.bl_user.vm.LoginViewModel;
import com.seldalor.common_utils.DimensionUtil;
import com.seldalor.common_utils.EncryptUtil;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActLoginActivity extends BaseLoginActivity<LoginModel, LoginViewModel> {
    private EditText mDlhmEtAccount;
    private EditText mDlhmEtPassword;
    private ImageView mDlhmIvDrop, mDlhmIvPwdClear;
    private ImageView mDlhmIvClear;
    private CheckBox mDlhmCbPwd;
    /**
     * Created lazily on the first drop-down click and reused after that.
     */
    private PopupWindow mSelectAccountWindow;
    private SelectAccountAdapter selectAccountAdapter;
    private LinearLayout mDlhmAccountRootView;
    private LoginUserDao loginUserDao;
    /**
     * Filled from loginUserDao.selectAll(). The same instance is handed to SelectAccountAdapter,
     * so removing an entry here changes the popup once notifyDataSetChanged is called.
     */
    private List<SdkLoginUserInfo> mUserInfoList;
    /**
     * Set on every login click: 1 for a tourist account that keeps the placeholder, otherwise 2.
     * It is 0 until the first click.
     */
    private int mLoginType;
    /** 记录登录信息 */
    private SdkLoginUserInfo mUserInfo;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ActLoginActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatisticDataHelper.event("dl_sdk_open_account_login_pager_all");
        mDlhmEtAccount = findViewById(ResourceUtils.getViewId(this, "dlhm_et_account"));
        mDlhmEtPassword = findViewById(ResourceUtils.getViewId(this, "dlhm_et_password"));
        mDlhmIvDrop = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_drop"));
        mDlhmIvPwdClear = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_pwd_clear"));
        mDlhmIvClear = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_clear"));
        mDlhmCbPwd = findViewById(ResourceUtils.getViewId(this, "dlhm_cb_pwd"));
        mDlhmAccountRootView = findViewById(ResourceUtils.getViewId(this, "dlhm_account_root"));
        setTitle("帐号登录");
        // 获取account信息
        loginUserDao = new LoginUserDao(this);
        mUserInfoList = loginUserDao.selectAll();
        // The first remembered account is prefilled, with the account clear and password clear
        // icons visible.
        if (!mUserInfoList.isEmpty()) {
            SdkLoginUserInfo userInfo = mUserInfoList.get(0);
            mDlhmEtAccount.setText(userInfo.getUserAccount());
            // Six middle dots stand for a stored credential. The password watcher and the login
            // click both compare against this exact string.
            mDlhmEtPassword.setText("······");
            mDlhmEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The show-password box stays hidden while the placeholder is shown. The password
            // watcher applies the same rule.
            mDlhmCbPwd.setVisibility(View.GONE);
            mDlhmIvClear.setVisibility(View.VISIBLE);
            mDlhmIvPwdClear.setVisibility(View.VISIBLE);
        }
        // This is the same condition as the non-empty check above, so the drop arrow appears only
        // when at least one account is remembered.
        if (mUserInfoList.size() >= 1) {
            mDlhmIvDrop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean interceptCloseEvent() {
        // Closing this screen returns to MainLoginActivity and finishes this one. Returning true
        // reports that the close event was handled here.
        MainLoginActivity.actionStart(this);
        finish();
        return true;
    }

    @Override
    protected void initListener() {
        mDlhmIvDrop.setOnClickListener(v -> {
            // The arrow turns up when the popup opens. The popup's dismiss listener turns it back
            // down.
            mDlhmIvDrop.setImageResource(ResourceUtils.getDrawableId(this, "dlhm_hy_arrow_up"));
            showSelectAccountWindow();
        });
        mDlhmIvClear.setOnClickListener(v -> {
            mDlhmEtAccount.setText("");
            mDlhmEtPassword.setText("");
        });
        mDlhmEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The account clear icon is visible only while the account field has text.
                if (mDlhmEtAccount.getText().toString().length() == 0) {
                    mDlhmIvClear.setVisibility(View.GONE);
                } else {
                    mDlhmIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mDlhmCbPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changing the transformation method moves the cursor, so both branches put the
            // selection back at the end of the text.
            if (isChecked) {
                mDlhmEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mDlhmEtPassword.setSelection(mDlhmEtPassword.getText().length());
            } else {
                mDlhmEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mDlhmEtPassword.setSelection(mDlhmEtPassword.getText().length());
            }
        });
        mDlhmIvPwdClear.setOnClickListener(v -> mDlhmEtPassword.setText(""));
        mDlhmEtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int inputTextLength = mDlhmEtPassword.getText().toString().length();
                // The show-password box is hidden for an empty field or for the unchanged
                // placeholder, so the placeholder can never be shown as plain text.
                if (inputTextLength == 0 ||TextUtils.equals(mDlhmEtPassword.getText().toString(), "······")) {
                    mDlhmCbPwd.setVisibility(View.GONE);
                } else {
                    mDlhmCbPwd.setVisibility(View.VISIBLE);
                }
                if (inputTextLength == 0) {
                    mDlhmIvPwdClear.setVisibility(View.GONE);
                } else {
                    mDlhmIvPwdClear.setVisibility(View.VISIBLE);
                }
                String editText = mDlhmEtPassword.getText().toString();
                if (!TextUtils.isEmpty(editText)) {
                    // This turns an edited placeholder back into plain input. Typing after the
                    // dots, for example "······a" (7 chars), matches the first test, and stripping
                    // every dot leaves "a". Deleting one dot leaves five dots, which equals the
                    // five-char prefix, so the field becomes empty. setText fires this watcher
                    // again, but the new text matches neither case, so there is no loop.
                    if ((editText.startsWith("······") && editText.length() > 6) || editText.equals("······".substring(0, 5))) {
                        String substring = editText.replace("·", "");
                        mDlhmEtPassword.setText(substring);
                        mDlhmEtPassword.setSelection(substring.length());
                    }
                }
            }
        });
        // Opening the forgot-password flow also finishes this screen.
        findViewById(ResourceUtils.getViewId(this, "dlhm_forget_pwd")).setOnClickListener(v -> {
            StatisticDataHelper.event("dl_sdk_account_login_enter_forgot_psd_click");
            ForgetPasswordActivity.actionStart(this);
            finish();
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_tv_login")).setOnClickListener(v -> {
            StatisticDataHelper.event("dl_sdk_account_login_enter_game_click");
            //登录
            String userAccount = mDlhmEtAccount.getText().toString().trim();
            // The account must pass validateUserName before the password is looked at.
            boolean valid = ValidatorUtil.validateUserName(userAccount);
            if (!valid) {
                showToast("帐号不符合要求");
                return;
            }
            String password = mDlhmEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            // 判断登录方式 游客帐号且密码为6个修饰字符表示游客登录
            if (loginUserDao.isTourist(userAccount) == 1 && password.equals("······")) {
                mLoginType = 1;
            } else {
                mLoginType = 2;
            }
            SdkLoginUserInfo loginUserInfo = new SdkLoginUserInfo();
            loginUserInfo.setIsAuto(SdkLoginUserInfo.FALSE);
            loginUserInfo.setPassword(password);
            loginUserInfo.setUserAccount(userAccount);
            loginUserInfo.setPageTag(SdkLoginUserInfo.IS_FROM_PAGE_LOGIN);
            // With the placeholder, the password and token are read from the DAO for the entered
            // account. isAuto becomes TRUE only when a token is stored and no password is.
            if (password.equals("······")) {//如果是6个修饰字符
                String autoToken = loginUserDao.findToken(userAccount);
                String pwd = loginUserDao.findPassword(userAccount);
                loginUserInfo.setPassword(pwd);
                loginUserInfo.setAutoToken(autoToken);
                if (!TextUtils.isEmpty(autoToken) && TextUtils.isEmpty(pwd)) {
                    loginUserInfo.setIsAuto(SdkLoginUserInfo.TRUE);
                }
            } else {//手动输入的密码
                // A typed password is sent as the MD5 of the password followed by its own MD5.
                loginUserInfo.setPassword(EncryptUtil.md5(password + EncryptUtil.md5(password)));
            }
            // This fails when neither a token nor a password is available. An example is the
            // placeholder left on an account for which the DAO holds no credentials. The field is
            // then cleared so a password must be typed.
            if (TextUtils.isEmpty(loginUserInfo.getAutoToken()) && TextUtils.isEmpty(loginUserInfo.getPassword())) {
                showToast("请输入正确的密码");
                mDlhmEtPassword.setText("");
                return;
            }
            // The request is kept so initObserver can pass the same object to parserLogin when the
            // result arrives.
            mUserInfo = loginUserInfo;
            mViewModel.login(mUserInfo);
        });
    }

    private void showSelectAccountWindow() {
        if (mSelectAccountWindow == null) {
            createSelectAccountWindow();
        }
        // The popup is anchored under the account row and shifted 5dp down.
        mSelectAccountWindow.showAsDropDown(mDlhmAccountRootView, 0,
                DimensionUtil.dp2px(this, 5));
    }

    private void createSelectAccountWindow() {
        ListView view = (ListView) LayoutInflater.from(this).inflate(
                ResourceUtils.getLayoutId(this, "dlhm_select_account_popup"), null);
        // The delete icon's tag holds its row position, set in getView, which indexes the shared
        // list.
        selectAccountAdapter = new SelectAccountAdapter(this, mUserInfoList, v -> {
            int position = (int) v.getTag();
            showDeleteDialog(position, mUserInfoList.get(position).getUserAccount());
        });
        // Choosing an account fills it in with the placeholder and unchecks the show-password box,
        // keeping the field masked.
        view.setOnItemClickListener((parent, view1, position, id) -> {
            mSelectAccountWindow.dismiss();
            SdkLoginUserInfo loginUserInfo = mUserInfoList.get(position);
            mDlhmEtAccount.setText(loginUserInfo.getUserAccount());
            mDlhmEtPassword.setText("······");
            mDlhmCbPwd.setChecked(false);
        });
        view.setAdapter(selectAccountAdapter);
        // The popup is as wide as the account row. It is only built after a click, when the row
        // has been laid out and has a width.
        int width = mDlhmAccountRootView.getWidth();
        int count;
        // At most three rows are visible, plus 2 px per row. For example, 2 accounts give
        // 2*dp2px(45)+4 px, and 5 accounts give 3*dp2px(45)+6 px. The height is computed only
        // once, when the popup is created.
        if (mUserInfoList.size() < 4) {
            count = mUserInfoList.size();
        } else {
            count = 3;
        }
        int height = count * DimensionUtil.dp2px(this, 45) + count * 2;
        HmLogUtils.e("height:" + height);
        mSelectAccountWindow = new PopupWindow(view, width, height);
        // A background drawable is set together with outside-touchable and focusable so that a
        // touch outside the popup dismisses it.
        mSelectAccountWindow.setBackgroundDrawable(new ColorDrawable());
        mSelectAccountWindow.setOutsideTouchable(true);
        mSelectAccountWindow.setFocusable(true);
        mSelectAccountWindow.setOnDismissListener(() -> mDlhmIvDrop.setImageResource(
                ResourceUtils.getDrawableId(this, "dlhm_hy_arrow_down")));
    }

    /**
     * The confirm dialog is not cancelable, so only its two buttons close it.
     */
    private void showDeleteDialog(int position, String account) {
        final Dialog dialog = new Dialog(this, ResourceUtils.getStyleId(this, "dlhmTranslucenceDialogStyle"));
        dialog.setContentView(ResourceUtils.getLayoutId(this, "dlhm_dialog_del_account_tip"));
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(ResourceUtils.getViewId(this, "dlhm_tv_cancle")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(ResourceUtils.getViewId(this, "dlhm_tv_enter")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The account is removed from the DAO and from the shared list, and the adapter is
                // refreshed so the popup drops the row.
                loginUserDao.delete(account);
                SdkLoginUserInfo userInfo = mUserInfoList.remove(position);
                selectAccountAdapter.notifyDataSetChanged();
                boolean update = false;
                // 判断删除的帐号是否为输入框中的帐号
                if (userInfo.getUserAccount().equals(mDlhmEtAccount.getText().toString())) {
                    mDlhmEtAccount.setText("");
                    mDlhmEtPassword.setText("");
                    update = true;
                }
                // When no accounts are left, the arrow and popup go away. Otherwise, if the fields
                // were just cleared, the first remaining account is filled in with the
                // placeholder.
                if (mUserInfoList.size() == 0) {
                    mDlhmIvDrop.setVisibility(View.GONE);
                    mSelectAccountWindow.dismiss();
                } else if (update) {
                    SdkLoginUserInfo accountInfo = mUserInfoList.get(0);
                    mDlhmEtAccount.setText(accountInfo.getUserAccount());
                    mDlhmEtPassword.setText("······");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_activity_act_login");
    }

    @Override
    protected int getLoginType() {
        return mLoginType;
    }

    @Override
    protected void initObserver() {
        // 登录
        mViewModel.loginObserver.observe(this, login -> {
            // 处理登录请求
            parserLogin(login, mUserInfo);
        });
    }

    /**
     * Caches one popup row's views. It is stored as the row view's tag, so recycled rows skip the
     * lookups.
     */
    private static final class AccountViewHolder {
        TextView mDlhmSelectAccountText;
        TextView mDlhmSelectAccountDate;
        ImageView mDlhmSelectAccountIcon;
        ImageView mDlhmSelectAccountDel;
        Context mContext;

        AccountViewHolder(Context context, View root) {
            mContext = context;
            mDlhmSelectAccountText = root.findViewById(ResourceUtils.getViewId(root.getContext(), "dlhm_select_account_text"));
            mDlhmSelectAccountDate = root.findViewById(ResourceUtils.getViewId(root.getContext(), "dlhm_select_account_date"));
            mDlhmSelectAccountIcon = root.findViewById(ResourceUtils.getViewId(root.getContext(), "dlhm_select_account_icon"));
            mDlhmSelectAccountDel = root.findViewById(ResourceUtils.getViewId(root.getContext(), "dlhm_select_account_del"));
        }

        void refreshData(SdkLoginUserInfo userInfo) {
            mDlhmSelectAccountText.setText(userInfo.getUserAccount());
            String loginType = userInfo.getLoginType();
            // Tourist accounts get the tourist icon and an invisible delete button, so they cannot
            // be removed from this list. Phone and other accounts show the delete button.
            if ("游客登录".equals(userInfo.getLoginType())) {
                mDlhmSelectAccountIcon.setImageResource(ResourceUtils.getDrawableId(mContext, "dlhm_icon_tourist"));
                mDlhmSelectAccountDel.setVisibility(View.INVISIBLE);
            } else if ("手机登录".equals(loginType)) {
                mDlhmSelectAccountIcon.setImageResource(ResourceUtils.getDrawableId(mContext, "dlhm_icon_phone"));
                mDlhmSelectAccountDel.setVisibility(View.VISIBLE);
            } else {
                mDlhmSelectAccountIcon.setImageResource(ResourceUtils.getDrawableId(mContext, "dlhm_icon_user"));
                mDlhmSelectAccountDel.setVisibility(View.VISIBLE);
            }
            // lastLoginTime is read as seconds and multiplied by 1000 for Date, so "60" becomes
            // 60000 ms. A non-numeric value throws NumberFormatException.
            Date date = new Date(Long.parseLong(userInfo.getLastLoginTime()) * 1000);
            // The pattern prints month/day/hour:minute in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/HH:mm");
            mDlhmSelectAccountDate.setText(format.format(date));
        }
    }

    /**
     * Shows the activity's account list. Deletions happen in the activity on the same list
     * instance.
     */
    private static final class SelectAccountAdapter extends BaseAdapter {
        private Context mContext;
        private List<SdkLoginUserInfo> mUserInfoList;
        private View.OnClickListener mDelOnclickListener;

        SelectAccountAdapter(Context context, List<SdkLoginUserInfo> userInfoList, View.OnClickListener onClickListener) {
            mContext = context;
            mUserInfoList = userInfoList;
            mDelOnclickListener = onClickListener;
        }

        @Override
        public int getCount() {
            return mUserInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mUserInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder viewHolder;
            // A new row view is inflated only when there is none to reuse; otherwise the holder
            // comes back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        ResourceUtils.getLayoutId(mContext, "dlhm_select_account_item"), null);
                viewHolder = new AccountViewHolder(mContext, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AccountViewHolder) convertView.getTag();
            }
            viewHolder.refreshData(mUserInfoList.get(position));
            // The position tag is reset on every bind because a recycled row may now show a
            // different entry. Clicks are forwarded to the activity's delete callback.
            viewHolder.mDlhmSelectAccountDel.setTag(position);
            viewHolder.mDlhmSelectAccountDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelOnclickListener.onClick(v);
                }
            });
            return convertView;
        }
    }
}
