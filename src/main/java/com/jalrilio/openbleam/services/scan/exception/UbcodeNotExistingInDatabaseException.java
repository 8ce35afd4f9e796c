/*
 * Error for a ubcode lookup that finds nothing in the scan history; it carries a fixed message and
 * not the ubcode.
 */
package com.jalrilio.openbleam.services.scan.exception;

import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;

/**
 * The scan history holds no scan of this ubcode.
 */
public class UbcodeNotExistingInDatabaseException extends OpenBleamServicesException {

    public UbcodeNotExistingInDatabaseException() {
        super("The ubcode is not in the scan history");
    }
}
