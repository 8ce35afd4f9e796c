/*
 * Keeps the device's Firebase Messaging topic subscriptions in step with the signed-in user and
 * records each subscribed topic in shared preferences. For the business, region and user-type
 * topics, the stored value acts as a flag. Each subscribe method does nothing while a value is
 * stored, and the matching unsubscribe method reads the value, unsubscribes and deletes it, so
 * after a user change unsubscribe must run before subscribe. The language topic instead compares
 * the stored value with the current resource and swaps topics when they differ. The two private
 * helpers send no null or empty topic.
 */
package com.jalrilio.customers.pentair.scanandservice.service.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class NotificationService {

    /**
     * Business topics are joined into one stored string with this separator and split back on it
     * when unsubscribing.
     */
    private static final String STRING_LIST_SEPARATOR = ",";

    /**
     * Subscribe to the language topic.
     *
     * @param context the context
     */
    public static void subscribeToLanguageTopic(Context context) {
        // The topic is the lang string resource, so it follows the locale the app resolves its
        // resources for.
        final String currentLanguage = context.getString(R.string.lang);
        final String previousLanguage = SharedPreferencesManager.getInstance().getFcmLanguageTopic();

        // Stored en with current fr unsubscribes en, subscribes fr and stores fr; stored fr does
        // nothing; with nothing stored it only subscribes and stores.
        if (previousLanguage == null || !previousLanguage.equals(currentLanguage)) {
            if (previousLanguage != null) {
                Logger.d(NotificationService.class.getSimpleName() + ": Unsuscribing from language topic: " + previousLanguage);
                NotificationService.unsubscribeFromTopic(previousLanguage);
            }

            Logger.d(NotificationService.class.getSimpleName() + ": Subscribing to language topic: " + currentLanguage);
            NotificationService.subscribeToTopic(currentLanguage);
            SharedPreferencesManager.getInstance().setFcmLanguageTopic(currentLanguage);
        }
    }

    /**
     * Subscribes to the businesses topics.
     */
    public static void subscribeToBusinessesTopic() {
        User user = SharedPreferencesManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        // A stored value means the subscriptions were already made, so they are not refreshed when
        // the user's businesses change until unsubscribeToBusinessTopic removes it.
        if (SharedPreferencesManager.getInstance().getFcmBusinessTopic() == null) {
            final List<String> assignedBusinesses = user.getAssignedBusinesses();
            if (assignedBusinesses != null && !assignedBusinesses.isEmpty()) {
                final String topics = StringUtils.join(assignedBusinesses, STRING_LIST_SEPARATOR);

                // The list is stored before subscribing: [a, b] is stored as a,b, which
                // unsubscribeToBusinessTopic splits back into a and b.
                SharedPreferencesManager.getInstance().setFcmBusinessTopic(topics);

                for (String topic : assignedBusinesses) {
                    NotificationService.subscribeToTopic(topic);
                }
            }
        }
    }

    /**
     * Unsubscribes from the businesses topics.
     */
    public static void unsubscribeToBusinessTopic() {
        final String topics = SharedPreferencesManager.getInstance().getFcmBusinessTopic();
        // The stored value is removed before unsubscribing, so the next subscribeToBusinessesTopic
        // call subscribes again.
        SharedPreferencesManager.getInstance().removeFcmBusinessTopic();

        if (topics != null) {
            final List<String> topicsList = Arrays.asList(topics.split(STRING_LIST_SEPARATOR));

            if (!topicsList.isEmpty()) {
                for (String topic : topicsList) {
                    NotificationService.unsubscribeFromTopic(topic);
                }
            }
        }
    }

    /**
     * Subscribes to the region topic.
     */
    public static void subscribeToRegionTopic() {
        User user = SharedPreferencesManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        // Subscribes only while no region is stored; a null label stores nothing, so the next call
        // checks again.
        if (SharedPreferencesManager.getInstance().getFcmRegionTopic() == null) {
            final String assignedRegion = user.getAssignedRegionLabel();
            if (assignedRegion != null) {
                NotificationService.subscribeToTopic(assignedRegion);
                SharedPreferencesManager.getInstance().setFcmRegionTopic(assignedRegion);
            }
        }
    }

    /**
     * Unsubscribes from the region topic.
     */
    public static void unsubscribeToRegionTopic() {
        final String assignedRegion = SharedPreferencesManager.getInstance().getFcmRegionTopic();
        // With nothing stored the value is null and unsubscribeFromTopic skips it; the stored key
        // is removed either way.
        NotificationService.unsubscribeFromTopic(assignedRegion);
        SharedPreferencesManager.getInstance().removeFcmRegionTopic();
    }

    /**
     * Subscribes to the user type topic.
     */
    public static void subscribeToUserTypeTopic() {
        User user = SharedPreferencesManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        // Same rule as the region topic: skipped while a value is stored, and a null label stores
        // nothing.
        if (SharedPreferencesManager.getInstance().getFcmUserTypeTopic() == null) {
            final String assignedUserType = user.getUserTypeLabel();
            if (assignedUserType != null) {
                NotificationService.subscribeToTopic(assignedUserType);
                SharedPreferencesManager.getInstance().setFcmUserTypeTopic(assignedUserType);
            }
        }
    }

    /**
     * Unsubscribes from the user type topic.
     */
    public static void unsubscribeToUserTypeTopic() {
        final String userTypeTopic = SharedPreferencesManager.getInstance().getFcmUserTypeTopic();
        NotificationService.unsubscribeFromTopic(userTypeTopic);
        SharedPreferencesManager.getInstance().removeFcmUserTypeTopic();
    }

    private static void subscribeToTopic(String topic) {
        // TextUtils.isEmpty is true for both null and empty strings. The Task that
        // subscribeToTopic returns is not awaited, so callers record the topic before the server
        // confirms it.
        if (!TextUtils.isEmpty(topic)) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    private static void unsubscribeFromTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

}
