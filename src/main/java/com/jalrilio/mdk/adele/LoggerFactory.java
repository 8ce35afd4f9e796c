package com.jalrilio.mdk.adele;

/**
 * Creates the {@link Logger}s handed out by {@link Adele}.
 *
 */
public interface LoggerFactory {
    /**
     * @param tag   tag
     * @param level minimum level
     * @return a logger instance
     */
    Logger createLogger(String tag, Level level);
}
