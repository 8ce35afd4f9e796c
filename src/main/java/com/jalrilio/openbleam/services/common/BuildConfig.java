package com.jalrilio.openbleam.services.common;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalrilio.openbleam.services.common";
    public static final String BUILD_TYPE = "release";
    public static final String DEFAULT_SERVER_ENDPOINT = "https://%s.platform.example";
    public static final String SERVER_ENDPOINT_PROD = "https://%s.live.vendor.example";
    public static final String SERVER_ENDPOINT_VAL = "https://%s.preprod.platform.example";
    public static final String SERVER_ENDPOINT_INT = "https://%s.platform.example";
    public static final String KEYCLOAK_ENDPOINT_PROD = "https://live.vendor.example/";
    public static final String KEYCLOAK_ENDPOINT_VAL = "https://preprod.platform.example/";
    public static final String KEYCLOAK_ENDPOINT_INT = "https://platform.example/";
    public static final String DEFAULT_TENANT = "exampletenant";
}
