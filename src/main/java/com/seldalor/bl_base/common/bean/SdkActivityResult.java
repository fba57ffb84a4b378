/*
 * Bundles the three onActivityResult arguments so they can be passed on as a single object.
 */
package com.seldalor.bl_base.common.bean;

import android.content.Intent;

/**
 * An activity result passed on to SDK dialogs and pages.
 */
public class SdkActivityResult {

    public int requestCode;
    public int resultCode;
    public Intent data;

    public SdkActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
