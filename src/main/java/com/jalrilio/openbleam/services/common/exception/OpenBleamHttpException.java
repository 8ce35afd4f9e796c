/*
 * Keeps the underlying failure as its cause plus the raw status code; httpStatus() wraps that code
 * in a new HttpStatus on each call.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The server answered with an HTTP error status.
 */
public class OpenBleamHttpException extends OpenBleamServicesException {

    private int code;

    public OpenBleamHttpException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public HttpStatus httpStatus() {
        return new HttpStatus(code);
    }

}
