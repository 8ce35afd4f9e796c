/*
 * Snapshots the SIM operator name and the active network's type name through ConnectivityUtil when
 * constructed, and serializes them as a two-field JSON object.
 */
package com.jalrilio.mobile.cloudloggerandroid.model;

import android.content.Context;

import com.jalrilio.mobile.cloudloggerandroid.util.ConnectivityUtil;
import com.jalrilio.mobile.cloudloggerandroid.util.StringUtil;

public class ConnectivityInformation {

    private String operator;
    private String currentProtocol;

    public ConnectivityInformation(Context context) {
        this.operator = ConnectivityUtil.getOperator(context);
        this.currentProtocol = ConnectivityUtil.getCurrentProtocol(context);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        // Either field may be null when the service or the active network is missing; jsonToString
        // then writes a bare null instead of a quoted string.
        buffer.append("\"currentProtocol\":" + StringUtil.jsonToString(currentProtocol));
        buffer.append(",\"operator\":" + StringUtil.jsonToString(operator));
        buffer.append("}");
        return buffer.toString();
    }
}
