/*
 * Holds the process-wide logger factory and minimum level, and builds loggers from them. Until
 * configure is called, every logger is a no-op at level NONE. A logger takes the factory and level
 * current at the moment getLogger runs, so classes that create static loggers must be initialized
 * after configure.
 */
package com.jalrilio.mdk.adele;

import com.jalrilio.mdk.adele.nop.NopLoggerFactory;

/**
 * Doorman filter of the log system.
 *
 */
public class Adele {
    private static LoggerFactory factory = new NopLoggerFactory();

    private static Level level = Level.NONE;

    /**
     * Configures log system with given {@link com.jalrilio.mdk.adele.LoggerFactory}.
     *
     * @param factory logger factory
     * @param level   minimum level
     */
    public static void configure(LoggerFactory factory, Level level) {
        Adele.factory = factory;
        Adele.level = level;
    }

    /**
     * Configures log system with given {@link com.jalrilio.mdk.adele.LoggerFactory}.
     *
     * @param factory logger factory
     */
    public static void configure(LoggerFactory factory) {
        // The one-argument form enables every level, since V is the lowest.
        Adele.factory = factory;
        Adele.level = Level.V;
    }

    /**
     * Creates a {@link Logger}.
     *
     * @param tag tag
     * @return a logger instance
     */
    public static Logger getLogger(String tag) {
        return factory.createLogger(tag, level);
    }
}
