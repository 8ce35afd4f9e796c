package com.jalrilio.openbleam.services.common.utils;

/**
 * Application constants
 */
public class Constants {

    /**
     * HTTP request connection timeout value
     */
    public static final int SOCKET_TIMEOUT = 60;

    /**
     * UTF-8 character encoding
     */
    public static final String DEFAULT_CHARACTER_ENCODING = "UTF-8";

    /**
     * Shared preferences: installation identifier
     */
    public static final String SHARED_PREFERENCES_INSTALLATION_ID = "installationId";

    /**
     * Shared preferences: installation sid identifier
     */
    public static final String SHARED_PREFERENCES_INSTALLATION_SID_ID = "installationSidId";

    /**
     * Shared preferences: access token
     */
    public static final String SHARED_PREFERENCES_ACCESS_TOKEN = "accessToken";

    /**
     * Shared preferences: refresh token
     */
    public static final String SHARED_PREFERENCES_REFRESH_TOKEN = "refreshToken";

    /**
     * Shared preferences: expires in
     */
    public static final String SHARED_PREFERENCES_EXPIRES_IN = "expiresIn";

    /**
     * Shared preferences: fcm token
     */
    public static final String SHARED_PREFERENCES_FCM_TOKEN = "fcmToken";

    /**
     * Shared preferences: user identifier
     */
    public static final String SHARED_PREFERENCES_USER_ID = "userId";

    /**
     * Shared preferences: server endpoint
     */
    public static final String SHARED_PREFERENCES_SERVER_ENDPOINT = "serverUrl";

    /**
     * Shared preferences: tenant
     */
    public static final String SHARED_PREFERENCES_TENANT = "tenant";

    /**
     * Shared preferences: do not ask again for in-app update
     */
    public static final String SHARED_PREFERENCES_IN_APP_UPDATE_ASK_STOP = "doNotAskAgainForUpdate";

    /**
     * Shared preferences: server endpoint license
     */
    public static final String SHARED_PREFERENCES_LICENSE = "license";

    // TIME
    /**
     * Time stamp format
     */
    public static final String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Maximum number of items in a paginated result
     */
    public static final int ITEMS_PAGINATION_COUNT = 50;

    /**
     * Default language
     */
    public static final String DEFAULT_LANGUAGE = "en";

    // URIS parameters
    /**
     * Query parameter: Identifier
     */
    public static final String URI_PARAMETER_ID = "id";
    /**
     * Query parameter: tenant
     */
    public static final String URI_PARAMETER_TENANT = "tenant";
    /**
     * Query parameter: ubcode
     */
    public static final String URI_PARAMETER_UBCODE = "ubcode";
    /**
     * Query parameter: thing labels
     */
    public static final String URI_PARAMETER_THING_LABELS = "thingLabels";
    /**
     * Query parameter: form labels
     */
    public static final String URI_PARAMETER_FORM_LABELS = "formLabels";
    /**
     * Query parameter: callback
     */
    public static final String URI_PARAMETER_CALLBACK = "callback";
    /**
     * Query parameter: bucket
     */
    public static final String URI_PARAMETER_BUCKET = "bucket";
    /**
     * Query parameter: title
     */
    public static final String URI_PARAMETER_TITLE = "title";
    /**
     * Query parameter: description
     */
    public static final String URI_PARAMETER_DESCRIPTION = "description";

    /**
     * Query parameter: thingId
     */
    public static final String URI_PARAMETER_THING_ID = "thingId";

    /**
     * Query parameter: thing name
     */
    public static final String URI_PARAMETER_THING_NAME = "thingName";

    /**
     * Query parameter: filter
     */
    public static final String URI_PARAMETER_FILTER = "filter";

    /**
     * Query parameter: sort
     */
    public static final String URI_PARAMETER_SORT = "sort";

    /**
     * Query parameter: workspaceId
     */
    public static final String URI_PARAMETER_WORKSPACE_ID = "workspaceId";

    /**
     * Query parameter: parent folder
     */
    public static final String URI_PARAMETER_PARENT_FOLDER = "parentFolder";

}
