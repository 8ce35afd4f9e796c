/*
 * Logger that discards every message and reports its level as NONE, whatever level it was built
 * with. Adele hands out this logger before configure is called, so a logging call in the library
 * costs only the call itself and its varargs array.
 */
package com.jalrilio.mdk.adele.nop;

import com.jalrilio.mdk.adele.Level;
import com.jalrilio.mdk.adele.Logger;

/**
 * @exclude
 */
final class NopLogger extends Logger {

    NopLogger(String tag, Level level) {
        super(tag, level);
    }

    /**
     * The stored level is replaced here, so anyone checking getLevel() sees logging disabled even
     * if Adele was configured with level V alongside the no-op factory.
     */
    @Override
    public final Level getLevel() {
        return Level.NONE;
    }

    /**
     * Parameters are never formatted, so a pattern whose arguments do not match raises no error
     * here.
     */
    @Override
    public final void v(String message, Object... params) {
        // Nop.
    }

    @Override
    public final void v(Throwable t, String pattern, Object... params) {
        // Nop.
    }

    @Override
    public final void v(Throwable t) {
        // Nop.
    }

    @Override
    public final void v() {
        // Nop.
    }

    @Override
    public final void d(String message, Object... params) {
        // Nop.
    }

    @Override
    public final void d(Throwable t, String pattern, Object... params) {
        // Nop.
    }

    @Override
    public final void d(Throwable t) {
        // Nop.
    }

    @Override
    public final void d() {
        // Nop.
    }

    @Override
    public final void i(String message, Object... params) {
        // Nop.
    }

    @Override
    public final void i(Throwable t, String pattern, Object... params) {
        // Nop.
    }

    @Override
    public final void i(Throwable t) {
        // Nop.
    }

    @Override
    public final void i() {
        // Nop.
    }

    @Override
    public final void w(String message, Object... params) {
        // Nop.
    }

    @Override
    public final void w(Throwable t, String pattern, Object... params) {
        // Nop.
    }

    @Override
    public final void w(Throwable t) {
        // Nop.
    }

    @Override
    public final void w() {
        // Nop.
    }

    @Override
    public final void e(String message, Object... params) {
        // Nop.
    }

    @Override
    public final void e(Throwable t, String pattern, Object... params) {
        // Nop.
    }

    @Override
    public final void e(Throwable t) {
        // Nop.
    }

    @Override
    public final void e() {
        // Nop.
    }
}
