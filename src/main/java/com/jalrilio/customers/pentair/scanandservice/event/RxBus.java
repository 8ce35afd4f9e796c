/*
 * Every call returns the library's single shared Bus, so whoever posts and whoever registers meet
 * on one instance.
 */
package com.jalrilio.customers.pentair.scanandservice.event;

import com.hwangjr.rxbus.Bus;

/**
 * The app's one event bus. Screens register themselves and receive, on the main thread, the
 * events posted for their @Subscribe methods.
 */
public class RxBus {

    public static Bus get() {
        return com.hwangjr.rxbus.RxBus.get();
    }
}
