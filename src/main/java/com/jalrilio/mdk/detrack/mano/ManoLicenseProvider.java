package com.jalrilio.mdk.detrack.mano;

/**
 * Provides the license key given to the MANO reading.
 */
public interface ManoLicenseProvider
{
    /**
     * @return the license key, or null while none is known
     */
    String provide();
}
