package com.ralnevio.readbook;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralnevio.palmStudy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhangshangOppo市场";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "1.2.4";
  public static final int BOOKID = 0;
  public static final int CHAPTERID = 0;
  public static final boolean LOG_DEBUG = true;
  public static final String FLAVOR_product = "zhangshang";
  public static final String UM_CHANNEL = "oppo";
  public static final String FLAVOR_channel = "oppo市场";
}
