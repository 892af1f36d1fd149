package com.cyratra.music.remote.controlserver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cyratra.music.remote.controlserver";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "yz85_not_bt";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "Server_YZ85_not_bt_202207221123";
}
