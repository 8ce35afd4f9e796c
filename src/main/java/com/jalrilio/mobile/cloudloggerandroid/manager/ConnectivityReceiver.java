/*
 * Broadcast receiver that checks connectivity on each received intent and, if connected, notifies
 * its listener; CloudLoggerService registers it for connectivity changes to resume syncing.
 */
package com.jalrilio.mobile.cloudloggerandroid.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrilio.mobile.cloudloggerandroid.util.ConnectivityUtil;

public class ConnectivityReceiver extends BroadcastReceiver {

    private OnConnectivityChangeListener mCallback;

    /**
     * Leaves the callback null, so onReceive then does nothing.
     */
    public ConnectivityReceiver() {
        super();
    }

    public ConnectivityReceiver(OnConnectivityChangeListener callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityUtil.isConnected(context)) {
            if (mCallback != null) {
                mCallback.onConnectionGet();
            }
        }
    }

    public interface OnConnectivityChangeListener {
        void onConnectionGet();
    }

}
