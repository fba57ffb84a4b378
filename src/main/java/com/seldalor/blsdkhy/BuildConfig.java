package com.seldalor.blsdkhy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dlhm_blsdkhyWithUpdateWithApplicationWithAgreementSplashOnlineApp";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from product flavor: app
  public static final String FLAVOR_app = "dlhm_blsdkhy";
  // Field from product flavor: dex
  public static final String FLAVOR_dex = "app";
  // Field from product flavor: env
  public static final String FLAVOR_env = "online";
  // Field from product flavor: application
  public static final String FLAVOR_application = "withApplication";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.seldalor.blsdkhy";

  // Field from product flavor: splash
  public static final String FLAVOR_splash = "withAgreementSplash";

  // Field from product flavor: switch
  public static final String FLAVOR_switch = "withUpdate";
}
