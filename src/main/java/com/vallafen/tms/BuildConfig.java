package com.vallafen.tms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vallafen.tms.trz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "trz";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.11";
}
