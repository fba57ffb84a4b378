/*
 * Keeps static lists of Dialogs and DialogFragments, shared across the whole process, so that
 * logout can close every registered one at once. Entries are added with addDialog and dropped with
 * the remove methods. logout dismisses the ones still showing and then empties both lists.
 */
package com.seldalor.bl_user.ui;

import android.app.Dialog;
import android.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    public static final List<Dialog> dialogList = new ArrayList<>();
    public static final List<DialogFragment> dialogFragmentList = new ArrayList<>();

    public static void removeDialog(Dialog dialog){
        if(dialogList.size() > 0){
            dialogList.remove(dialog);
        }
    }
    public static void removeDialogFragment(DialogFragment dialogFragment){
        if(dialogFragmentList.size() > 0){
            dialogFragmentList.remove(dialogFragment);
        }
    }

    public static void logout(){
        for(Dialog dialog : dialogList){
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
        // The list is cleared after the loop, not during it, because removing entries while a
        // for-each loop runs would throw.
        dialogList.clear();
        for(DialogFragment dialog : dialogFragmentList){
            // A DialogFragment may have no Dialog before it is shown or after it is torn down, so
            // getDialog() is checked for null before isShowing().
            if(dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()){
                dialog.dismiss();
            }
        }
        dialogFragmentList.clear();
    }

    public static void addDialog(Dialog dialog){
        dialogList.add(dialog);
    }

    public static void addDialog(DialogFragment dialog){
        dialogFragmentList.add(dialog);
    }
}
