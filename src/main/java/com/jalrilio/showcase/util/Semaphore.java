/*
 * A synchronized on/off flag marking something as in use; take and release never block.
 */
package com.jalrilio.showcase.util;

public class Semaphore {

    private boolean signal = false;
    
    public synchronized void take() {
        this.signal = true;
    }

    public synchronized void release() {
        this.signal = false;
    }

    public boolean isTaken() {
        return signal;
    }
}
