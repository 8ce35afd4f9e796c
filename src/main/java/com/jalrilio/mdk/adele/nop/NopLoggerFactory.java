/*
 * Adele uses this factory by default; each call returns a new NopLogger, passing the tag and level
 * through unchanged.
 */
package com.jalrilio.mdk.adele.nop;

import com.jalrilio.mdk.adele.Level;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.adele.LoggerFactory;

public class NopLoggerFactory implements LoggerFactory {
    @Override
    public Logger createLogger(String tag, Level level) {
        return new NopLogger(tag, level);
    }
}
