package com.jalrilio.mdk.license;

/**
 * Provides the license key given to the native detection.
 */
public interface LicenseProvider {

    /**
     * @return the license key, or null while none is known
     */
    String provide();

    /**
     * @return whether the license changed since it was last provided, so it must be read again
     */
    boolean hasChanged();

}
