package com.velrilix.android.signin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velrilix.android.signin";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.example/";
  public static final String GOOGLE_KEY = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
}
