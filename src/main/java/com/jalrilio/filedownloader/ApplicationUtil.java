/*
 * Reports whether the device has a network that is both active and connected.
 */
package com.jalrilio.filedownloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the device the downloads depend on.
 */
class ApplicationUtil
{
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which gives false; a
        // network that is still connecting also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
