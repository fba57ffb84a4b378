/*
 * Static UI helpers: toasts, a browser intent, one shared progress dialog and a two-button alert.
 * Toasts and the progress dialog show and hide are posted through ThreadUtil.runOnUiThread, so
 * callers may use them from any thread. The progressDialog field is shared by show and hide, so
 * there is one dialog per process. A new show replaces whatever hide would have dismissed.
 */
package com.seldalor.dlhm_base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_base.constants.ResConstants;

public class UiUtil {
  /**
   * 短的Toast信息
   */
  public static void showShortToast(final Context context, final String message) {
    showToast(context, message, Toast.LENGTH_SHORT);
  }

  /**
   * 长的Toast信息
   */
  public static void showLongToast(final Context context, final String message) {
    showToast(context, message, Toast.LENGTH_LONG);
  }

  /**
   * 跳转到游览器
   */
  public static void jumpToBrowser(Context context, String url) {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    // Uri.parse does no validation. If no app handles the VIEW intent, startActivity throws
    // ActivityNotFoundException to the caller.
    Uri contentUrl = Uri.parse(url);
    intent.setData(contentUrl);
    context.startActivity(intent);
  }

  /**
   * Toast信息
   *
   * @param message the message
   * @param length {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
   */
  private static void showToast(final Context context, final String message, final int length) {
    ThreadUtil.runOnUiThread(new Runnable() {
      @Override public void run() {
        // Uses the application context, so any non-null context works, including a non-activity
        // one.
        Toast.makeText(context.getApplicationContext(), message, length).show();
      }
    });
  }

  /**
   * Written only on the UI thread inside the posted runnables. It is null when no dialog is
   * tracked.
   */
  private static Dialog progressDialog;

  /**
   * 加载正在加载圈 可取消
   */
  public static void showProgressDialog(final Context context) {
    UiUtil.showProgressDialog(context, true);
  }

  /**
   * 加载正在加载圈
   */
  public static void showProgressDialog(final Context context, final boolean isCancelable) {
    ThreadUtil.runOnUiThread(new Runnable() {
      @Override public void run() {
        try {
          // Only a non-finishing Activity gets a dialog. An application or service context returns
          // silently, because a Dialog needs an activity window.
          if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
              return;
            }
          } else {
            return;
          }
          // Dismisses the old dialog before overwriting the reference. Otherwise it would stay on
          // screen with nothing left to hide it.
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          progressDialog =
              new Dialog(context, ResourceUtils.getStyleId(context, ResConstants.sdk_simple_dialog));
          progressDialog.setCancelable(isCancelable);
          progressDialog.setContentView(
              ResourceUtils.getLayoutId(context, ResConstants.dlhm_progress_dialog));
          progressDialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 隐藏加载圈
   */
  public static void hideProgressDialog() {
    ThreadUtil.runOnUiThread(new Runnable() {
      @Override public void run() {
        try {
          // Calling hide with nothing tracked does nothing. Nulling the field afterward makes the
          // next show skip its dismiss step.
          if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 系统的通用提示弹框
   *
   * @param msg 消息
   */
  public static void showCommonAlertDialog(final Context context, String msg,
      final DialogInterface.OnClickListener cancelClickListener,
      final DialogInterface.OnClickListener sureClickListener) {
    AlertDialog.Builder builder = null;
    // API 22 and up gets the light device-default alert theme. Older versions use the builder's
    // default theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      builder = new AlertDialog.Builder(context,
          android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    // The title is always the permission hint string, whatever msg says.
    builder.setTitle(ResourceUtils.getString(context, ResConstants.dlhm_permission_hint_title))
        .setMessage(msg)
        .setNegativeButton(ResourceUtils.getString(context, ResConstants.dlhm_cancel),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int whichButton) {
                // The listener is invoked without a null check, so both listeners must be
                // non-null.
                cancelClickListener.onClick(dialog, whichButton);
              }
            })
        .setPositiveButton(ResourceUtils.getString(context, ResConstants.dlhm_sure),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int whichButton) {
                sureClickListener.onClick(dialog, whichButton);
              }
            })
        .show();
  }
}
