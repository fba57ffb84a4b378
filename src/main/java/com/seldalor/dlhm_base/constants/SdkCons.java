/*
 * Holds one string key constant shared across the SDK.
 */
package com.seldalor.dlhm_base.constants;

public class SdkCons {
  public final static String KEFU_QQ_SP_KEY = "dlhm_kefu_qq";
}
