/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client.data;

public class Os {

    final String name;
    final String version;
    final int sdkInt;

    public Os(String name, String version, int sdkInt) {
        this.name = name;
        this.version = version;
        this.sdkInt = sdkInt;
    }
}
