package com.valsafen.android;

public final class BuildConfig {
  public BuildConfig() {
  }

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valsafen.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minapi21";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.64.0";
  public static final boolean FEATURE_ADS = true;
  public static final boolean FEATURE_AGAMA = false;
  public static final boolean FEATURE_CACHE = false;
  public static final boolean FEATURE_CHROMECAST = true;
  public static final boolean FEATURE_CONVIVA = false;
  public static final boolean FEATURE_DASH = true;
  public static final boolean FEATURE_EXOPLAYER = false;
  public static final boolean FEATURE_HLS = true;
  public static final boolean FEATURE_MOAT = false;
  public static final boolean FEATURE_SPOTX = false;
  public static final boolean FEATURE_UI = true;
  public static final boolean FEATURE_VR = false;
  public static final boolean FEATURE_YOSPACE = false;
  public static final boolean FEATURE_YOUBORA = false;
  public static final String VALSAFEN_VERSION = "2.64.0";
}
