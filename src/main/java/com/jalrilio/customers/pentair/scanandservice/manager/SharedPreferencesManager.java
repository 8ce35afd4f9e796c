/*
 * Stores app settings and session objects in one private SharedPreferences file. init must run
 * before getInstance, which returns null until then, and each init call replaces the instance.
 * Plain strings and flags are stored as they are. User, AppConfig, WarrantyData and ProfilingData
 * are stored as Gson JSON and parsed back into new objects on every read. Token lookups use the
 * OpenBleamServices preferences instead of this file.
 */
package com.jalrilio.customers.pentair.scanandservice.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrilio.customers.pentair.scanandservice.model.app.AppConfig;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.model.profiling.ProfilingData;
import com.jalrilio.customers.pentair.scanandservice.model.warranty.WarrantyData;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.openbleam.services.common.OpenBleamServices;

public class SharedPreferencesManager {

    // FILE NAMES
    private static final String PREFERENCES_FILE_NAME = "pentairSharedPreferences";

    // OUR VALUES
    private static final String PREFERENCES_FIRST_LAUNCH = "firstLaunch";
    private static final String PREFERENCES_BLUENETWORK_USER = "user";
    private static final String PREFERENCES_CURRENT_WARRANTY_DATA = "lastWarrantyData";
    private static final String PREFERENCES_PROFILING_SELECTION = "profilingSelection";

    // AppConfig ID
    private static final String WITH_LOYALTY_PROGRAM_ID = "withLoyaltyProgramID";

    // FCM TOPIC VALUES
    private static final String PREFERENCES_FCM_LANGUAGE_TOPIC = "fcmTopic";
    private static final String PREFERENCES_FCM_REGION_TOPIC = "fcmTopicRegion";
    private static final String PREFERENCES_FCM_BUSINESS_TOPIC = "fcmTopicBusiness";
    private static final String PREFERENCES_FCM_USER_TYPE_TOPIC = "fcmTopicUSerType";

    // PRIVATE ATTRIBUTES
    private Context context;
    /**
     * Set only by init; callers that run before init get null from getInstance.
     */
    static private SharedPreferencesManager instance;

    // SINGLETON METHODS
    static public synchronized void init(Context context) {
        instance = new SharedPreferencesManager();
        instance.context = context;
    }

    static public synchronized SharedPreferencesManager getInstance() {
        return instance;
    }

    /**
     * Each call opens a new editor, so a setter's put and apply must use the same editor object.
     */
    private SharedPreferences.Editor editor() {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    private SharedPreferences sharedPreferences() {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getFcmLanguageTopic() {
        // Returns null when no topic has been stored yet or after it has been removed.
        return sharedPreferences().getString(PREFERENCES_FCM_LANGUAGE_TOPIC, null);
    }

    public void setFcmLanguageTopic(String topic) {
        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_FCM_LANGUAGE_TOPIC, topic);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        editor.apply();
    }

    public String getFcmRegionTopic() {
        return sharedPreferences().getString(PREFERENCES_FCM_REGION_TOPIC, null);
    }

    public void setFcmRegionTopic(String s) {
        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_FCM_REGION_TOPIC, s);
        editor.apply();
    }

    public void removeFcmRegionTopic() {
        // After removal, getFcmRegionTopic returns null again.
        editor().remove(PREFERENCES_FCM_REGION_TOPIC).apply();
    }

    public String getFcmBusinessTopic() {
        return sharedPreferences().getString(PREFERENCES_FCM_BUSINESS_TOPIC, null);
    }

    public void setFcmBusinessTopic(String s) {
        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_FCM_BUSINESS_TOPIC, s);
        editor.apply();
    }

    public void removeFcmBusinessTopic() {
        editor().remove(PREFERENCES_FCM_BUSINESS_TOPIC).apply();
    }

    public String getFcmUserTypeTopic() {
        return sharedPreferences().getString(PREFERENCES_FCM_USER_TYPE_TOPIC, null);
    }

    public void setFcmUserTypeTopic(String s) {
        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_FCM_USER_TYPE_TOPIC, s);
        editor.apply();
    }

    public void removeFcmUserTypeTopic() {
        editor().remove(PREFERENCES_FCM_USER_TYPE_TOPIC).apply();
    }

    public boolean isFirstLaunch() {
        // The default of true means every launch counts as the first until setFirstLaunch stores
        // false.
        return sharedPreferences().getBoolean(PREFERENCES_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch() {
        SharedPreferences.Editor editor = editor();
        editor.putBoolean(PREFERENCES_FIRST_LAUNCH, false);
        editor.apply();
    }

    public void setUser(User user) {
        // Analytics is told about the user before the user is saved, so the two stay in step.
        AnalyticsService.setCurrentUser(context, user);

        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_BLUENETWORK_USER, new Gson().toJson(user));
        editor.apply();
    }

    public boolean hasUser() {
        // Checks only that the key exists; it does not parse the stored JSON.
        return sharedPreferences().contains(PREFERENCES_BLUENETWORK_USER);
    }

    public User getUser() {
        // When no user is stored, the default empty string makes Gson return null, so callers must
        // handle null or call hasUser first.
        return new Gson().fromJson(sharedPreferences().getString(PREFERENCES_BLUENETWORK_USER, ""), User.class);
    }

    public void removeUser() {
        // removeUser clears the analytics user as well as the stored one, mirroring setUser.
        AnalyticsService.removeCurrentUser(context);
        editor().remove(PREFERENCES_BLUENETWORK_USER).apply();
    }

    public boolean hasToken() {
        // The token lives in OpenBleamServices' preferences under accessToken; this class only
        // reads it.
        return OpenBleamServices.getSharedPreferences().contains("accessToken");
    }

    public String getToken() {
        // Returns an empty string when no token is stored.
        return OpenBleamServices.getPreference("accessToken", "");
    }

    /**
     * The whole AppConfig JSON is stored under the withLoyaltyProgramID key.
     */
    public void setAppConfig(AppConfig appConfig) {
        SharedPreferences.Editor editor = editor();
        editor.putString(WITH_LOYALTY_PROGRAM_ID, new Gson().toJson(appConfig));
        editor.apply();
    }

    public AppConfig getAppConfig() {
        // Returns null when no config has been saved, for the same empty-string reason as getUser.
        return new Gson().fromJson(sharedPreferences().getString(WITH_LOYALTY_PROGRAM_ID, ""), AppConfig.class);
    }

    public void removeAppConfig() {
        editor().remove(WITH_LOYALTY_PROGRAM_ID).apply();
    }

    public void setCurrentWarrantyData(WarrantyData warrantyData) {
        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_CURRENT_WARRANTY_DATA, new Gson().toJson(warrantyData));
        editor.apply();
    }

    public WarrantyData getCurrentWarrantyData() {
        // Returns null when no warranty data is stored.
        return new Gson().fromJson(sharedPreferences().getString(PREFERENCES_CURRENT_WARRANTY_DATA, ""), WarrantyData.class);
    }

    public void removeCurrentWarrantyData() {
        editor().remove(PREFERENCES_CURRENT_WARRANTY_DATA).apply();
    }

    public void setProfilingSelection(ProfilingData profilingSelection) {
        SharedPreferences.Editor editor = editor();
        editor.putString(PREFERENCES_PROFILING_SELECTION, new Gson().toJson(profilingSelection));
        // Unlike the other setters, commit writes to disk synchronously and blocks until done, so
        // the selection is saved when this returns.
        editor.commit();
    }

    public ProfilingData getProfilingSelection() {
        // Returns null when no profiling selection has been saved or after it has been removed.
        return new Gson().fromJson(sharedPreferences().getString(PREFERENCES_PROFILING_SELECTION, ""), ProfilingData.class);
    }

    public void removeProfilingSelection() {
        editor().remove(PREFERENCES_PROFILING_SELECTION).apply();
    }
}
