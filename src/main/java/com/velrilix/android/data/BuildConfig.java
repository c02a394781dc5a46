package com.velrilix.android.data;

public final class BuildConfig {
  public static final String BASE_URL = "https://api.example/";

  public static final String LIBRARY_PACKAGE_NAME = "com.velrilix.android.data";

  public static final boolean DEBUG = false;

  public static final String GOOGLE_KEY =
    "YOUR_GOOGLE_CLIENT_ID";

  public static final String BUILD_TYPE = "release";
}
