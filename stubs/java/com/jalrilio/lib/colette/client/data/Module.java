/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client.data;

public class Module {

    final String name;
    final String versionName;
    final Integer versionCode;
    final String installId;
    final String licenseId;

    public Module(String name, String versionName, Integer versionCode, String installId, String licenseId) {
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.installId = installId;
        this.licenseId = licenseId;
    }
}
