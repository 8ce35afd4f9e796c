/*
 * Exception for a disabled account. Its package-private constructor limits creation to this
 * package.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The user's account is disabled ("account-disabled-exception").
 */
public class AccountDisabledException extends OpenBleamServicesException {

    AccountDisabledException(String message) {
        super(message);
    }

}
