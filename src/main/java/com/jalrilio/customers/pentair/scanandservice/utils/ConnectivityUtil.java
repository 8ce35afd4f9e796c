/*
 * Reads connectivity state, the SIM operator name and the active network type from system
 * services. Each method returns false or null when a service or an active network is missing.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectivityUtil {

    /**
     * A null context or a missing service gives false. A network that is still connecting counts
     * as connected.
     */
    public static boolean isConnected(Context context) {

        boolean connected = false;

        if (null != context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                connected = info != null && info.isConnectedOrConnecting();
            }
        }
        return connected;
    }

    /**
     * Returns null when the telephony service is unavailable. The context must be non-null.
     */
    public static String getOperator(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return null == telephonyManager ? null : telephonyManager.getSimOperatorName();
    }

    /**
     * Returns the network type name, such as "WIFI" or "MOBILE", or null when there is no service
     * or no active network.
     */
    public static String getCurrentProtocol(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return null == info ? null : info.getTypeName();
    }
}
