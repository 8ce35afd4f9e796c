package com.jalrilio.openbleam.services.scenario;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  
  public static final boolean DEBUG = false;
  
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrilio.openbleam.services.scenario";
  
  public static final String BUILD_TYPE = "release";
  
  public static final String GRAPHQL_SCHEMA = "scenario";
}
