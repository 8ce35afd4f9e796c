/*
 * Reports a bleam version outside the supported range, quoting the smallest and largest supported
 * values from BleamVersion in its message.
 */
package com.jalrilio.core.ubcode.exception;

import com.jalrilio.core.ubcode.util.BleamVersion;

public class UnsupportedBleamVersion extends UbcodeException {
    public UnsupportedBleamVersion(int bleamVersion) {
        super("Bleam version " + bleamVersion + " is not supported. " +
                "Currently supported versions are between " + BleamVersion.SMALLEST_BLEAM_VERSION + " and " + BleamVersion.LARGEST_BLEAM_VERSION + ".");
    }
}
