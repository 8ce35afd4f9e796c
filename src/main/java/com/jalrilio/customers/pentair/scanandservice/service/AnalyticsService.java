/*
 * Wraps Firebase Analytics in static helpers: one sends an event under its type with its bundle,
 * one tags the build type, and a pair sets or clears the signed-in user's id and company
 * properties. Each call fetches the analytics instance for the given context instead of holding
 * one, so the class keeps no state of its own. The constants are the event and parameter keys
 * these helpers and event builders write under. setCurrentUser only writes values and never clears
 * any, so removeCurrentUser is what drops a user's properties.
 */
package com.jalrilio.customers.pentair.scanandservice.service;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;

public final class AnalyticsService {

    public static final String EVENT_BUTTON_CLICK = "button_click";
    public static final String EVENT_PARAM_ITEM_ID = FirebaseAnalytics.Param.ITEM_ID;
    public static final String EVENT_PARAM_ITEM_NAME = FirebaseAnalytics.Param.ITEM_NAME;

    /**
     * User-property keys written by setCurrentUser and cleared by removeCurrentUser; both methods
     * must cover the same keys, or a removed user leaves values behind.
     */
    public static final String EVENT_PARAM_USER_ID = "user";
    public static final String EVENT_PARAM_USER_COMPANY_BLUENETWORK_ID = "user_company_bn";
    public static final String EVENT_PARAM_USER_COMPANY_NAME = "user_company_name";
    public static final String EVENT_PARAM_USER_COMPANY_COUNTRY_CODE = "user_company_country";
    /**
     * Written by setBuildConfiguration and not touched by removeCurrentUser, so it stays set when
     * the user is removed.
     */
    public static final String EVENT_PARAM_BUILD_CONFIGURATION = "build_configuration";

    public static final String EVENT_PARAM_BUTTON_NAME = "button_name";
    public static final String EVENT_PARAM_BUTTON_NEW_VALUE = "button_new_value";
    public static final String EVENT_PARAM_BUTTON_LOCATION = "button_location";

    public static final String EVENT_SELECT_CONTENT = FirebaseAnalytics.Event.SELECT_CONTENT;
    public static final String EVENT_PARAM_CONTENT_TYPE = FirebaseAnalytics.Param.CONTENT_TYPE;
    public static final String EVENT_PARAM_PRODUCT_MODEL = "product_model";
    public static final String EVENT_PARAM_PRODUCT_SN = "product_sn";

    /**
     * Logs events.
     *
     * @param context the context.
     * @param logEvent the event to log.
     */
    public static void logEvent(Context context, LogEvent logEvent) {
        // LogEvent supplies both the event name, through getEventType, and its parameters, through
        // toBundle.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(logEvent.getEventType(), logEvent.toBundle());
    }

    public static void setBuildConfiguration(Context context, String buildType) {
        FirebaseAnalytics.getInstance(context).setUserProperty(EVENT_PARAM_BUILD_CONFIGURATION, buildType);
    }

    /**
     * Sets the current user.
     *
     * @param context the context.
     * @param user the user.
     */
    public static void setCurrentUser(Context context, final User user) {
        // A null user does nothing, so whatever id and properties were set earlier stay in place.
        if (user != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            // The id is written twice: as the analytics user id and as the user property under
            // EVENT_PARAM_USER_ID.
            mFirebaseAnalytics.setUserId(user.getId());
            mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_ID, user.getId());

            // With no company, the three company properties are not written and keep any earlier
            // values until removeCurrentUser clears them.
            if (user.getCompany() != null) {
                mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_COMPANY_BLUENETWORK_ID, user.getCompany().getBlueNetworkID());
                mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_COMPANY_NAME, user.getCompany().getName());
                mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_COMPANY_COUNTRY_CODE, user.getCompany().getCountryCode());
            }
        }
    }

    /**
     * Removes the current user.
     *
     * @param context the context.
     */
    public static void removeCurrentUser(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Setting the id and each property to null removes them; this covers every key that
        // setCurrentUser writes.
        mFirebaseAnalytics.setUserId(null);
        mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_ID, null);
        mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_COMPANY_BLUENETWORK_ID, null);
        mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_COMPANY_NAME, null);
        mFirebaseAnalytics.setUserProperty(AnalyticsService.EVENT_PARAM_USER_COMPANY_COUNTRY_CODE, null);
    }

}
