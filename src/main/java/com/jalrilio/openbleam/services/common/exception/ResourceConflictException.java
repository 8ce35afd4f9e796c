/*
 * Like the other message-only server errors, only code inside this package can construct it.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The resource was changed or created meanwhile ("resource-conflict-exception").
 */
public class ResourceConflictException extends OpenBleamServicesException {

    ResourceConflictException(String message) {
        super(message);
    }

}
