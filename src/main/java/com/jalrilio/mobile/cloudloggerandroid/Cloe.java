package com.jalrilio.mobile.cloudloggerandroid;

import android.content.Context;

import com.jalrilio.mobile.cloudloggerandroid.config.LogLevel;
import com.jalrilio.mobile.cloudloggerandroid.manager.CloudLoggerManager;
import com.jalrilio.mobile.cloudloggerandroid.manager.LogFactory;

import java.util.Map;

public class Cloe {

    /**
     * Overwritten by every initialize call, even though the logger itself is configured only by
     * the first.
     */
    private static String gitRevision;

    /**
     * Initialize CloudLogger with user endpoint and auth. It uses LogLevel.None by default
     */
    public static void initialize(Context context, String endpoint, String user, String password, String gitRevision) {
        // This overload always uses LogLevel.NONE.
        CloudLoggerManager.initializeInstance(context, endpoint, LogLevel.NONE, user, password);
        Cloe.gitRevision = gitRevision;
    }

    /**
     * Initialize CloudLogger with user endpoint, logLevel and auth.
     */
    public static void initialize(Context context, String endpoint, LogLevel logLevel, String user, String password, String gitRevision) {
        CloudLoggerManager.initializeInstance(context, endpoint, logLevel, user, password);
        Cloe.gitRevision = gitRevision;
    }

    /**
     * Put systematic data in the log sent to the endpoint.
     * @param key String key
     * @param value String value
     */
    public static void putSystematicData(String key, String value) {
        // initialize must run first; before it LogFactory.getInstance() returns null and this
        // throws NullPointerException.
        LogFactory.getInstance().putSystematicData(key, value);
    }

    /**
     * Remove systematic data in the log sent to the endpoint.
     * @param key String key
     */
    public static void removeSystematicData(String key) {
        LogFactory.getInstance().removeSystematicData(key);
    }

    /**
     * Log a map of <String, String> with the endpoint and auth defined in Config.
     *
     * @param logs string map of values to log
     */
    public static void log(Map<String, String> logs) {
        // Throws IllegalStateException before initialize. Stores the log, then starts the upload
        // service.
        CloudLoggerManager.getInstance().log(gitRevision, logs);
    }

}
