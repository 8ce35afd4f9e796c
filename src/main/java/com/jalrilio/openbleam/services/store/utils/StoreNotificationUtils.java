/*
 * Registers the app's store notification group and its single updates channel with the system
 * notification manager, on Android 8.0 (API 26) and later. createNotificationChannels is the entry
 * point: it creates the group first and then the channel list. Both ids are built by putting the
 * app's package name in front of a fixed suffix, so they differ for each installed package.
 */
package com.jalrilio.openbleam.services.store.utils;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalrilio.openbleam.services.common.utils.NotificationUtils;
import com.jalrilio.openbleam.services.store.R;

import java.util.ArrayList;
import java.util.List;

public class StoreNotificationUtils extends NotificationUtils {

    /**
     * Suffix only; groupId puts the package name in front, so for package a.b the group id is
     * a.b.notification.channel.group.
     */
    private static final String CHANNEL_STORE_GROUP_ID = ".notification.channel.group";
    /**
     * Also a suffix: the registered channel id is the package name followed by this value, so code
     * posting to the channel has to build the id the same way.
     */
    public static final String CHANNEL_STORE_UPDATES_ID = ".notification.channel.updates";

    public static void createNotificationChannels(Context context) {

        // Channel APIs exist only from API 26; on older versions nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {

                // The group is created before the channels because the channel names it through
                // setGroup.
                createNotificationChannelGroup(context, notificationManager);

                notificationManager.createNotificationChannels(StoreNotificationUtils.getNotificationChannels(context));

            }

        }

    }

    private static String groupId(Context context) {

        return context.getPackageName() + CHANNEL_STORE_GROUP_ID;

    }

    private static void createNotificationChannelGroup(Context context, NotificationManager notificationManager) {

        String groupName = context.getString(R.string.document_notification_channel_group_name);

        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId(context), groupName));

    }

    /**
     * Returns a list holding exactly one channel, at default importance and placed in the store
     * group.
     */
    private static List<NotificationChannel> getNotificationChannels(Context context) {

        List<NotificationChannel> channels = new ArrayList<>();

        String name = context.getString(R.string.document_download_notification_channel_update_name);

        String id = context.getPackageName() + CHANNEL_STORE_UPDATES_ID;

        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);

        channel.setGroup(groupId(context));

        channels.add(channel);

        return channels;

    }

}
