package com.zenmebex.chache.youxuan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenmebex.chache.youxuan";
  public static final String BUILD_TYPE = "release";
  public static final String UTSVersion = "34414338314345";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final int VERSION_CODE = 12012;
  public static final String VERSION_NAME = "1.2.012";
}
