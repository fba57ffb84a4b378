/*
 * Builds one non-cancelable tip dialog from an AddictionInfo. onCreate picks the text and decides
 * which of the three buttons show; the buttons either close the tip, close it and log out, or hide
 * it and open RealNameDialog. The mHidden flag links dismiss(boolean) with reStartShowDialog, so a
 * tip hidden for the real-name page can come back while a closed one cannot.
 */
package com.seldalor.dlhm_addiction.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldalor.dlhm_addiction.AddictionProvider;
import com.seldalor.dlhm_addiction.R;
import com.seldalor.dlhm_addiction.entity.AddictionInfo;
import com.seldalor.dlhm_base.BaseSdkInfo;

/**
 * The anti-addiction tip: the time left (reminder or prevent tip), no time left, or a real name
 * needed. Enter goes on playing while time is left; with none left the only way out is to log
 * out. Real name (for a user not yet real-named) hides the tip behind the real-name page, which
 * brings it back if it is closed unverified (reStartShowDialog).
 */
public class AddictionPreventTipsDialog extends Dialog {

    private final Activity mActivity;
    private final AddictionInfo mInfo;
    private final boolean mRemind;
    private final String mRealNameUrl;
    /**
     * True only while the tip is hidden for the real-name page; a plain dismiss or
     * reStartShowDialog clears it.
     */
    private boolean mHidden;

    public static AddictionPreventTipsDialog actionStart(Activity activity, AddictionInfo info, String realNameUrl) {
        return actionStartShowRemind(activity, info, false, realNameUrl);
    }

    public static AddictionPreventTipsDialog actionStartShowRemind(Activity activity, AddictionInfo info,
                                                                   boolean remind, String realNameUrl) {
        AddictionPreventTipsDialog dialog = new AddictionPreventTipsDialog(activity, info, remind, realNameUrl);
        dialog.show();
        return dialog;
    }

    private AddictionPreventTipsDialog(Activity activity, AddictionInfo info, boolean remind, String realNameUrl) {
        // The fuzzy style is chosen once, here, from the provider's setting at construction time.
        super(activity, AddictionProvider.getInstance().isFuzzyBackground()
                ? R.style.sdk_simple_dialog_fuzzy : R.style.sdk_simple_dialog);
        mActivity = activity;
        mInfo = info;
        mRemind = remind;
        mRealNameUrl = realNameUrl;
        // Back cannot close the tip, so its buttons are the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlhm_dialog_prevent_tips);
        // noTime is tested first, so a user who is both out of time and not real-named gets the
        // out-of-time text. The real-name button still shows for that user, because its visibility
        // follows notRealNamed alone.
        boolean noTime = mInfo.online_time == 0;
        boolean notRealNamed = mInfo.user_anti_type == 0;
        // Rounds the seconds left up to whole minutes, never below 0. For example, online_time 125
        // with local_online_time 5 leaves 120 seconds, and (120 + 59) / 60 = 2; 61 seconds left
        // gives (61 + 59) / 60 = 2.
        int minutes = (Math.max(0, mInfo.online_time - mInfo.local_online_time) + 59) / 60;
        String tips;
        if (noTime) {
            tips = "根据国家防沉迷规定，您今日的游戏时长已用完，请注意休息，合理安排游戏时间。";
        } else if (notRealNamed) {
            tips = "根据国家防沉迷规定，游戏用户需完成实名认证，未实名还可体验游戏" + minutes + "分钟。";
        } else {
            tips = "根据国家防沉迷规定，您今日还可游戏" + minutes + "分钟，请合理安排游戏时间。";
        }
        ((TextView) findViewById(R.id.dlhm_tv_tips_title)).setText(mRemind ? "防沉迷提醒" : "防沉迷提示");
        ((TextView) findViewById(R.id.dlhm_tv_tips)).setText(tips);

        View enter = findViewById(R.id.dlhm_tv_enter);
        // Enter and close never show together: enter shows only while time is left, close only
        // when none is.
        enter.setVisibility(noTime ? View.GONE : View.VISIBLE);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(false);
            }
        });
        View close = findViewById(R.id.dlhm_tv_close);
        close.setVisibility(noTime ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(false);
                // The tip closes first, then logout goes through the global action held by
                // BaseSdkInfo.
                BaseSdkInfo.getInstance().getGlobalAction().logout();
            }
        });
        View realName = findViewById(R.id.dlhm_tv_real_name);
        realName.setVisibility(notRealNamed ? View.VISIBLE : View.GONE);
        realName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
                RealNameDialog.startRealNameDialog(mActivity, mRealNameUrl);
            }
        });
    }

    /**
     * @param keep true hides the tip so that reStartShowDialog can show it again; false closes it
     */
    public void dismiss(boolean keep) {
        mHidden = keep;
        if (keep) {
            hide();
        } else {
            dismiss();
        }
    }

    /**
     * Shows the tip again if it was hidden for the real-name page.
     */
    public void reStartShowDialog() {
        if (mHidden) {
            mHidden = false;
            // hide keeps the dialog window, so show brings back the same text and buttons without
            // running onCreate again.
            show();
        }
    }
}
