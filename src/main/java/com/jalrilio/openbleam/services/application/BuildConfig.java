package com.jalrilio.openbleam.services.application;

/**
 * Automatic build configuration for the application service module.
 */
public final class BuildConfig {
    /**
     * Defines the GraphQL schema name to use for the service.
     */
    public static final String GRAPHQL_SCHEMA = "mario";

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalrilio.openbleam.services.application";
    public static final String BUILD_TYPE = "release";
}
