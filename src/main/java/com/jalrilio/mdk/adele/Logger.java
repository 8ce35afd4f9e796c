/*
 * Abstract logger that stores a tag and a minimum level and declares four overloads per severity:
 * a pattern with parameters, a throwable with a pattern, a throwable alone, and no arguments.
 * Instances come from the LoggerFactory chosen through Adele, so callers hold a Logger without
 * knowing whether messages are printed or discarded. Subclasses decide both filtering and output:
 * StandardLogger checks getLevel() against each severity and sends the remaining messages to the
 * Android log, while NopLogger ignores everything. In StandardLogger, patterns are String.format
 * patterns, so params fill the %s-style placeholders.
 */
package com.jalrilio.mdk.adele;

/**
 * Basic logger of the logging system.
 *
 */
public abstract class Logger {

    /**
     * Tag and level are fixed for the life of the logger, so changing Adele's configuration later
     * does not affect an existing instance.
     */
    public Logger(String tag, Level minimumLevel) {
        this.tag = tag;
        this.level = minimumLevel;
    }

    private final String tag;

    /**
     * The minimum level as given to the constructor; a subclass may report a different one by
     * overriding getLevel.
     */
    private final Level level;

    /**
     * StandardLogger uses this as the Android log tag, for example "actionmanager" for loggers
     * made with ActionManager.TAG.
     */
    public String getTag() {
        return tag;
    }

    /**
     * StandardLogger reads its threshold through this method on every call rather than from the
     * field, so overriding it changes filtering.
     */
    public Level getLevel() {
        return level;
    }

    /**
     * Logs a Verbose message.
     *
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void v(String pattern, Object... params);

    /**
     * Logs a Verbose message.
     *
     * @param t       exception
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void v(Throwable t, String pattern, Object... params);

    /**
     * Logs a Verbose message.
     *
     * @param t exception
     */
    public abstract void v(Throwable t);

    /**
     * Logs a Verbose message.
     */
    public abstract void v();

    /**
     * Logs a Debug message.
     *
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void d(String pattern, Object... params);

    /**
     * Logs a Debug message.
     *
     * @param t       exception
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void d(Throwable t, String pattern, Object... params);

    /**
     * Logs a Debug message.
     *
     * @param t exception
     */
    public abstract void d(Throwable t);

    /**
     * Logs a Debug message.
     */
    public abstract void d();

    /**
     * Logs an Info message.
     *
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void i(String pattern, Object... params);

    /**
     * Logs an Info message.
     *
     * @param t       exception
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void i(Throwable t, String pattern, Object... params);

    /**
     * Logs an Info message.
     *
     * @param t exception
     */
    public abstract void i(Throwable t);

    /**
     * Logs an Info message.
     */
    public abstract void i();

    /**
     * Logs a Warning message.
     *
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void w(String pattern, Object... params);

    /**
     * Logs a Warning message.
     *
     * @param t       exception
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void w(Throwable t, String pattern, Object... params);

    /**
     * Logs a Warning message.
     *
     * @param t exception
     */
    public abstract void w(Throwable t);

    /**
     * Logs a Warning message.
     */
    public abstract void w();

    /**
     * Logs an Error message.
     *
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void e(String pattern, Object... params);

    /**
     * Logs an Error message.
     *
     * @param t       exception
     * @param pattern description pattern
     * @param params  description parameters
     */
    public abstract void e(Throwable t, String pattern, Object... params);

    /**
     * Logs an Error message.
     *
     * @param t exception
     */
    public abstract void e(Throwable t);

    /**
     * Logs an Error message.
     */
    public abstract void e();
}
