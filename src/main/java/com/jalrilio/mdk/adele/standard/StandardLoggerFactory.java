/*
 * Pass this factory to Adele.configure for real output; each call builds a new StandardLogger that
 * writes to the Android log with the given tag and minimum level.
 */
package com.jalrilio.mdk.adele.standard;

import com.jalrilio.mdk.adele.Level;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.adele.LoggerFactory;

public class StandardLoggerFactory implements LoggerFactory {
    @Override
    public Logger createLogger(String tag, Level level) {
        return new StandardLogger(tag, level);
    }
}
