/*
 * Wraps an integer status code. The package-private constructor means only this package can make
 * instances beyond the OK and Unauthorized constants. equals is not overridden, so compare getCode
 * values rather than instances.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * HTTP status code of a server answer. The codes the services test are named.
 */
public final class HttpStatus {

    public static final HttpStatus OK = new HttpStatus(200);
    public static final HttpStatus Unauthorized = new HttpStatus(401);

    private final int code;

    HttpStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
