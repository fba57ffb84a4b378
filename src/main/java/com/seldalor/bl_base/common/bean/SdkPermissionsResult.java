/*
 * Bundles the three onRequestPermissionsResult arguments so they can be passed on as a single
 * object.
 */
package com.seldalor.bl_base.common.bean;

/**
 * A permission request result passed on to SDK dialogs and pages.
 */
public class SdkPermissionsResult {

    public int requestCode;
    public String[] permissions;
    public int[] grantResults;

    public SdkPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        // The arrays are stored as passed, not copied.
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
