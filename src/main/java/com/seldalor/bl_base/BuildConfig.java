package com.seldalor.bl_base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.seldalor.bl_base";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR_sdk = "xy";
  public static final int SDK_TYPE_DL = 1;
  public static final int SDK_TYPE_XY = 2;
  public static final int SDK_TYPE = 2;
  public static final String FLAVOR_env = "online";
  public static final String FLAVOR = "xyOnline";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
