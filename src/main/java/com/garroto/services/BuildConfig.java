package com.garroto.services;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garroto.services";
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_DOMAIN = "api.vendor.example";
  public static final String DEFAULT_API_VERSION = "v1";
}
