/*
 * Exception that carries a message. Its constructor is public, so code in any package can throw
 * it.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * A local lookup found nothing.
 */
public class EmptyResultException extends OpenBleamServicesException {

    public EmptyResultException(String message) {
        super(message);
    }

}
