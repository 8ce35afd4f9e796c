/*
 * Static helpers that ask the connectivity and telephony system services whether a network is up,
 * what the SIM operator is called and what type the active network is.
 */
package com.jalrilio.mobile.cloudloggerandroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectivityUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; with no active network the
        // result is false.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }

    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the telephony service is absent, and ConnectivityInformation then
        // serializes the operator as null.
        if (manager == null) return null;
        return manager.getSimOperatorName();
    }

    public static String getCurrentProtocol(Context context) {
        ConnectivityManager conm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conm == null) return null;
        NetworkInfo active = conm.getActiveNetworkInfo();
        // With no active network the protocol is null, so ConnectivityInformation serializes
        // currentProtocol as null.
        if (active == null) return null;
        return active.getTypeName();
    }

}
