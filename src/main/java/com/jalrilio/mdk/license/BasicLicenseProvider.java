/*
 * Supplies one fixed license string given at construction, and hasChanged always returns false
 * because the stored value is final and never replaced.
 */
package com.jalrilio.mdk.license;

/**
 * Basic license provider, statically providing a given license.
 */
public class BasicLicenseProvider implements LicenseProvider {

    private final String license;

    public BasicLicenseProvider(String license) {
        this.license = license;
    }

    @Override
    public String provide() {
        return license;
    }

    @Override
    public boolean hasChanged() {
        return false;
    }

}
