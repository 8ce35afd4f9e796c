package com.jalrilio.openbleam.services.auth;

/**
 * Automatic build configuration for the authentication service module.
 */
public final class BuildConfig {
    /**
     * Defines the GraphQL schema name to use for the service.
     */
    public static final String GRAPHQL_SCHEMA = "user";

    /**
     * Defines the identity authorizer redirection uri path for authorization flow to work in
     * order.
     */
    public static final String IDENTITY_AUTHORIZER_REDIRECT_URI_PATH = "oauth2redirect";

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jalrilio.openbleam.services.auth";
    public static final String BUILD_TYPE = "release";
}
