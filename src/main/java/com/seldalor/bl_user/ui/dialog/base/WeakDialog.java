/*
 * A Dialog whose cancel, dismiss and show listener setters pass each listener through a
 * WeakReference before handing it to the base Dialog; its constructors only forward to Dialog.
 */
package com.seldalor.bl_user.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDialog extends Dialog {

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // The value passed up is whatever the reference's get() returns.
        super.setOnCancelListener(new WeakReference<DialogInterface.OnCancelListener>(listener).get());
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new WeakReference<DialogInterface.OnDismissListener>(listener).get());
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        super.setOnShowListener(new WeakReference<DialogInterface.OnShowListener>(listener).get());
    }

    public WeakDialog(Context context) {
        super(context);
    }

    public WeakDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WeakDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
