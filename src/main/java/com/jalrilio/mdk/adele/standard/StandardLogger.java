/*
 * Logger that writes to android.util.Log, prefixing each message with the level letter, the time,
 * and the calling class, method, file and line. Every public method first compares the logger's
 * minimum level with its own severity and returns early when the severity is lower. Otherwise
 * formatMessage builds the prefix from one stack frame and runs String.format, and the throwable
 * variants append a newline and the full stack trace. Variants without a pattern pass an empty
 * one, so only the prefix is written.
 */
package com.jalrilio.mdk.adele.standard;

import android.util.Log;

import com.jalrilio.mdk.adele.Level;
import com.jalrilio.mdk.adele.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class StandardLogger extends Logger {

    /**
     * One shared formatter produces the HH:mm:ss.SSS part of the prefix in the default time zone,
     * and Locale.US fixes the digit symbols regardless of the device locale.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    StandardLogger(String tag, Level level) {
        super(tag, level);
    }

    private static CallerInfo currentCallerInfo() {
        return new CallerInfo(Thread.currentThread().getStackTrace()[5]);
    }

    /**
     * A debug call from ActionManager.execute produces, for example, [D 14:03:07.512
     * c.j.m.a.ActionManager.execute(ActionManager.java:L)] No handler found for action: tel:1,
     * where L is the caller's line.
     */
    private static String formatMessage(Level level, String pattern, Object... pars) {
        // The caller's frame comes after this method and the public log method. Android puts
        // VMStack.getThreadStackTrace before Thread.getStackTrace and a JVM does not, so this
        // method's frame is looked up; the index is bounded by the last frame.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // On Android, frame 0 is VMStack.getThreadStackTrace, frame 1 is Thread.getStackTrace,
        // frame 2 is this method (self), frame 3 is the public method such as d, and frame 4 is
        // the caller, so self + 2 picks frame 4.
        int self = 0;
        while (self < stack.length - 1 && !StandardLogger.class.getName().equals(stack[self].getClassName())) self++;
        CallerInfo info = new CallerInfo(stack[Math.min(self + 2, stack.length - 1)]);
        // The time shown is taken when the CallerInfo is built, which is while the message is
        // being formatted.
        return String.format("[" + level.getLetter() + " " + TIME_FORMAT.format(new Date(info.timestamp)) + " " + info.className + "." + info.methodName + "(" + info.fileName + ":" + info.lineNumber + ")] " + pattern, pars);
    }

    /**
     * printStackTrace also writes causes and suppressed exceptions. The writer is flushed and
     * closed before the buffer is read, so the returned string holds the whole trace.
     */
    private static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        pw.close();
        return sw.toString();
    }

    /**
     * Every public method uses the same check. With a minimum of I (3), a v call (1) or a d call
     * (2) returns at once because 3 is greater, while i, w and e (3, 4 and 5) are logged. With
     * NONE (6), even e is dropped.
     */
    @Override
    public final void v(String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.V.getValue()) {
            return;
        }
        Log.v(getTag(), formatMessage(Level.V, pattern, params));
    }

    @Override
    public final void v(Throwable t, String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.V.getValue()) {
            return;
        }
        // The message and its stack trace go into one Log entry, so the tag and prefix appear only
        // once.
        Log.v(getTag(), formatMessage(Level.V, pattern, params) + "\n" + stackTraceToString(t));
    }

    @Override
    public final void v(Throwable t) {
        if (this.getLevel().getValue() > Level.V.getValue()) {
            return;
        }
        // The empty pattern yields just the prefix, followed by the trace.
        Log.v(getTag(), formatMessage(Level.V, "") + "\n" + stackTraceToString(t));
    }

    @Override
    public final void v() {
        if (this.getLevel().getValue() > Level.V.getValue()) {
            return;
        }
        Log.v(getTag(), formatMessage(Level.V, ""));
    }

    @Override
    public final void d(String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.D.getValue()) {
            return;
        }
        Log.d(getTag(), formatMessage(Level.D, pattern, params));
    }

    @Override
    public final void d(Throwable t, String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.D.getValue()) {
            return;
        }
        Log.d(getTag(), formatMessage(Level.D, pattern, params) + "\n" + stackTraceToString(t));
    }

    @Override
    public final void d(Throwable t) {
        if (this.getLevel().getValue() > Level.D.getValue()) {
            return;
        }
        Log.d(getTag(), formatMessage(Level.D, "") + "\n" + stackTraceToString(t));
    }

    @Override
    public final void d() {
        if (this.getLevel().getValue() > Level.D.getValue()) {
            return;
        }
        Log.d(getTag(), formatMessage(Level.D, ""));
    }

    @Override
    public final void i(String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.I.getValue()) {
            return;
        }
        Log.i(getTag(), formatMessage(Level.I, pattern, params));
    }

    @Override
    public final void i(Throwable t, String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.I.getValue()) {
            return;
        }
        Log.i(getTag(), formatMessage(Level.I, pattern, params) + "\n" + stackTraceToString(t));
    }

    @Override
    public final void i(Throwable t) {
        if (this.getLevel().getValue() > Level.I.getValue()) {
            return;
        }
        Log.i(getTag(), formatMessage(Level.I, "") + "\n" + stackTraceToString(t));
    }

    @Override
    public final void i() {
        if (this.getLevel().getValue() > Level.I.getValue()) {
            return;
        }
        Log.i(getTag(), formatMessage(Level.I, ""));
    }

    @Override
    public final void w(String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.W.getValue()) {
            return;
        }
        Log.w(getTag(), formatMessage(Level.W, pattern, params));
    }

    @Override
    public final void w(Throwable t, String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.W.getValue()) {
            return;
        }
        Log.w(getTag(), formatMessage(Level.W, pattern, params) + "\n" + stackTraceToString(t));
    }

    @Override
    public final void w(Throwable t) {
        if (this.getLevel().getValue() > Level.W.getValue()) {
            return;
        }
        Log.w(getTag(), formatMessage(Level.W, "") + "\n" + stackTraceToString(t));
    }

    @Override
    public final void w() {
        if (this.getLevel().getValue() > Level.W.getValue()) {
            return;
        }
        Log.w(getTag(), formatMessage(Level.W, ""));
    }

    @Override
    public final void e(String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.E.getValue()) {
            return;
        }
        Log.e(getTag(), formatMessage(Level.E, pattern, params));
    }

    @Override
    public final void e(Throwable t, String pattern, Object... params) {
        if (this.getLevel().getValue() > Level.E.getValue()) {
            return;
        }
        Log.e(getTag(), formatMessage(Level.E, pattern, params) + "\n" + stackTraceToString(t));
    }

    @Override
    public final void e(Throwable t) {
        if (this.getLevel().getValue() > Level.E.getValue()) {
            return;
        }
        Log.e(getTag(), formatMessage(Level.E, "") + "\n" + stackTraceToString(t));
    }

    @Override
    public final void e() {
        if (this.getLevel().getValue() > Level.E.getValue()) {
            return;
        }
        Log.e(getTag(), formatMessage(Level.E, ""));
    }

    /**
     * Snapshot of one stack frame plus the time it was taken, from which formatMessage builds its
     * prefix.
     */
    static final class CallerInfo {
        long timestamp = System.currentTimeMillis();
        String fullClassName;
        String className;
        String methodName;
        int lineNumber;
        String fileName;

        CallerInfo(StackTraceElement stackElement) {
            fullClassName = stackElement.getClassName();
            className = abbreviatePackages(fullClassName);
            methodName = stackElement.getMethodName();
            // StackTraceElement reports a negative line number when none is available, and
            // getFileName may return null, which then prints as "null" in the prefix.
            lineNumber = stackElement.getLineNumber();
            fileName = stackElement.getFileName();
        }

        /**
         * Shortens each package segment to its first letter and keeps the class name whole. For
         * example, com.jalrilio.mdk.action.ActionManager becomes c.j.m.a.ActionManager, a nested
         * name such as Outer$Inner stays intact, and null gives an empty string.
         */
        private static String abbreviatePackages(String fullClassName) {
            String result = "";
            if (fullClassName != null) {
                String[] packages = fullClassName.split("\\.");
                for (int i = 0; i < packages.length - 1; i++) {
                    result += packages[i].charAt(0) + ".";
                }
                result += packages[packages.length - 1];
                return result;
            }
            return result;
        }
    }
}
