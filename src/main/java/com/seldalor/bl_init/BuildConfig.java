package com.seldalor.bl_init;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.seldalor.bl_init";
  public static final String FLAVOR = "xyOnline";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR_sdk = "xy";
  public static final String FLAVOR_env = "online";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
