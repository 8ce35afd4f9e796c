package com.jalrilio.openbleam.services.messaging;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrilio.openbleam.services.messaging";
  public static final String BUILD_TYPE = "release";
  public static final String GRAPHQL_SCHEMA_SID = "sid";
  public static final String GRAPHQL_SCHEMA_OPTIMUS = "optimus";
}
