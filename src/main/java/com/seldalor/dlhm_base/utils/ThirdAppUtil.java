/*
 * Opens a chat with a given account number in an external chat app through its custom-scheme URI.
 * It first checks through PackageManager whether that app has a launch intent.
 */
package com.seldalor.dlhm_base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.seldalor.common_utils.HmLogUtils;

/**
 作用：跳转三方app 工具类

 */
public class ThirdAppUtil {
  /**
   * 跳转到qq
   */
  public static void jumpToKefuQQ(Context context, String qq) {
    // The install check runs first, so a missing app shows the toast even when the number is
    // empty.
    if (!isQQInstalled(context)) {
      UiUtil.showLongToast(context,"请先安装QQ");
      return;
    }
    if (TextUtils.isEmpty(qq)) {
      HmLogUtils.e("jumpToKefuQQ qq is empty");
      return;
    }
    //地址：mqqwpa://im/chat?chat_type=wpa&uin=QQ号
    Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+qq);
    context.startActivity(new Intent(Intent.ACTION_VIEW,uri));
  }

  /**
   * 判断手机是否安装了qq应用
   */
  private static boolean isQQInstalled(Context context) {
    PackageManager packageManager = context.getPackageManager();
    // A null launch intent means the package is absent or has no launcher entry.
    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
    return intent != null;
  }

}
