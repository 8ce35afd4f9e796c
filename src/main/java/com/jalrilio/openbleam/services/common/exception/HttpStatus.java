package com.jalrilio.openbleam.services.common.exception;

/**
 * HTTP status code of a server answer. The codes the services test are named; any other code is
 * had through {@link #valueOf(int)}.
 */
public final class HttpStatus {

    public static final HttpStatus OK = new HttpStatus(200);
    public static final HttpStatus Unauthorized = new HttpStatus(401);

    private final int code;

    private HttpStatus(int code) {
        this.code = code;
    }

    public static HttpStatus valueOf(int code) {
        if (code == OK.code) return OK;
        if (code == Unauthorized.code) return Unauthorized;
        return new HttpStatus(code);
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpStatus && ((HttpStatus) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
