package com.jalrilio.mobile.cloudloggerandroid.manager;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.jalrilio.mobile.cloudloggerandroid.util.ConnectivityUtil;
import com.jalrilio.mobile.cloudloggerandroid.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class CloudLoggerService extends Service implements ConnectivityReceiver.OnConnectivityChangeListener {

    /**
     * 1,000,000 ms is about 16.7 minutes between retries.
     */
    private static final int WAITING_TIME = 1000000;// ms before retry

    private ConnectivityReceiver mConnectivityReceiver;
    /**
     * Written on the main thread and by worker threads, and read on the main thread; true while
     * a sync, retry timer or connectivity wait is pending.
     */
    private volatile boolean waiting;

    @Override
    public void onCreate() {
        Logger.d("CloudLoggerService created");
        waiting = false;
        mConnectivityReceiver = new ConnectivityReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.d("start CloudLoggerService");

        // Skips when a retry or connectivity wait is already pending, or when nothing is stored.
        if (!waiting && !CloudLoggerManager.getInstance().isRepositoryEmpty()) {
            waiting = true;
            // sync new item
            Thread thread = new Thread() {
                public void run() {
                    trySync();
                }
            };
            thread.start();
        }

        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    private void trySync() {
        Logger.d("CloudLoggerService: trySync");
        // check network connection
        if (!ConnectivityUtil.isConnected(this)) {
            // Waits for a connectivity broadcast instead of retrying on a timer.
            waiting = true;
            // register broadcast reception if network status changed
            registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            // try to send all events
            CloudLoggerManager.getInstance().sync();

            // if it still has items, relaunch the thread
            if (!CloudLoggerManager.getInstance().isRepositoryEmpty()) {
                // Logs left unsent are flagged as not reachable before the next attempt.
                CloudLoggerManager.getInstance().updateReachableFlags();
                waiting = true;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        trySync();
                    }
                }, WAITING_TIME);
            } else {
                waiting = false;
                stopSelf();
            }
        }

    }

    @Override
    public void onConnectionGet() {
        // Broadcasts arrive on the main thread; the sync runs on a new thread because it blocks on
        // network calls.
        Thread thread = new Thread() {
            public void run() {
                trySync();
            }
        };
        thread.start();
    }

}
