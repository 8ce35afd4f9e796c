/*
 * Groups the application, service, device and connectivity snapshots, a date string and extra
 * key/value pairs under an id. toString builds one JSON object by embedding each part's own
 * toString output.
 */
package com.jalrilio.mobile.cloudloggerandroid.model;

import com.jalrilio.mobile.cloudloggerandroid.util.StringUtil;

import java.util.Map;

public class Log {

    private String id;
    private ApplicationInformation appInfo;
    private ServiceInformation serviceInfo;
    private DeviceInformation deviceInfo;
    private ConnectivityInformation connectioninfo;
    private String date;
    private Map<String, String> customData;

    public Log(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAppInfo(ApplicationInformation appInfo) {
        this.appInfo = appInfo;
    }

    public void setServiceInfo(ServiceInformation serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setDeviceInfo(DeviceInformation deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setConnectioninfo(ConnectivityInformation connectioninfo) {
        this.connectioninfo = connectioninfo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        buffer.append("\"appInfo\":" + appInfo.toString() + ",");
        buffer.append("\"serviceInfo\":" + serviceInfo.toString() + ",");
        buffer.append("\"deviceInfo\":" + deviceInfo.toString() + ",");
        buffer.append("\"connectionInfo\":" + connectioninfo.toString() + ",");
        buffer.append("\"date\":" + StringUtil.jsonToString(date));
        // Each entry adds a leading comma, so an empty map simply closes the object after date.
        // Keys go between quotes as given, while values pass through jsonToString.
        for (Map.Entry<String, String> entry : customData.entrySet()) {
            buffer.append(",\"" + entry.getKey() + "\":" + StringUtil.jsonToString(entry.getValue()));
        }
        buffer.append("}");
        return buffer.toString();
    }
}
