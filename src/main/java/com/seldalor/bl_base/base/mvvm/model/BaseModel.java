/*
 * Base for models; exposes GlobalVariableHelper.isFirstIn for the app context as a String.
 */
package com.seldalor.bl_base.base.mvvm.model;

import com.seldalor.bl_base.common.GlobalVariableHelper;

public abstract class BaseModel {
    protected String isFirstIn() {
        return GlobalVariableHelper.isFirstIn(GlobalVariableHelper.mAppContext) + "";
    }
}
