/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client.data;

public class Network {

    final String type;
    final String isp;
    final String extraInfo;

    public Network(String type, String isp, String extraInfo) {
        this.type = type;
        this.isp = isp;
        this.extraInfo = extraInfo;
    }
}
