/*
 * Runs on each broadcast it is registered for and asks ConnectivityManager for the active network.
 * It calls the callback only when a network exists and is connected, so broadcasts about losing
 * the connection pass silently.
 */
package com.jalrilio.mobile.sdk.module.robert.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Calls back when a connectivity change leaves the device connected.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private final OnConnectionAvailableCallback callback;

    public ConnectivityChangeReceiver(OnConnectionAvailableCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null callback makes the receiver do nothing, and null network info means there is no
        // active network.
        if (networkInfo != null && networkInfo.isConnected() && callback != null) {
            callback.onConnectionAvailable();
        }
    }

    public interface OnConnectionAvailableCallback {
        void onConnectionAvailable();
    }

}
