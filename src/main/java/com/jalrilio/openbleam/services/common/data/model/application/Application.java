/*
 * Read-only holder for the application record's id, latest and minimum versions, and licence key,
 * all set once by the constructor. The versions are kept as the strings given, and nothing here
 * compares them. Callers read the licence key to learn whether a licence is active.
 */
package com.jalrilio.openbleam.services.common.data.model.application;

import java.net.URI;

/**
 * Platform record of this application: the versions it must and should run, and the key of its
 * active licence, if the record carries one.
 */
public class Application {

    private URI id;
    private String latestVersion;
    private String minVersion;
    private String licenseKey;

    public Application(URI id, String latestVersion, String minVersion, String licenseKey) {
        this.id = id;
        this.latestVersion = latestVersion;
        this.minVersion = minVersion;
        this.licenseKey = licenseKey;
    }

    public URI getId() {
        return id;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    /**
     * Null when the application has no active licence.
     */
    public String getLicenseKey() {
        return licenseKey;
    }
}
