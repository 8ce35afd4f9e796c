/*
 * Holds one flag saying whether the backend could be reached, serialized as
 * {"backendReachable":true} or false; jsonToString prints the boxed boolean unquoted.
 */
package com.jalrilio.mobile.cloudloggerandroid.model;

import com.jalrilio.mobile.cloudloggerandroid.util.StringUtil;

public class ServiceInformation {

    private boolean backendReachable;

    public ServiceInformation(boolean backendReachable) {
        this.backendReachable = backendReachable;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        buffer.append("\"backendReachable\":" + StringUtil.jsonToString(backendReachable));
        buffer.append("}");
        return buffer.toString();
    }
}
