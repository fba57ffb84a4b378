/*
 * Makes this fragment build a WeakDialog with the fragment's theme.
 */
package com.seldalor.bl_user.ui.dialog.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class WeakDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new WeakDialog(getActivity(), getTheme());
    }

}
