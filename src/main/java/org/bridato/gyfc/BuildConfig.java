package org.bridato.gyfc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.gyfc.teacher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gyfcProduct";
  public static final int VERSION_CODE = 20220930;
  public static final String VERSION_NAME = "2022.09.30";
  public static final String HOST = "https://www.school-portal.example/";
  public static final boolean IS_TEACHER = true;
}
