/*
 * Central place for the RxJava schedulers: io for subscribing work, and the Android main thread
 * for observing results.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static Scheduler getSubscribeOnScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getObserveOnScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
