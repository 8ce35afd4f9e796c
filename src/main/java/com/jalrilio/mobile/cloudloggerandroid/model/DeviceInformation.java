/*
 * Records the device's Android ID, a fixed platform label, the SDK level and the default locale's
 * language code at construction, and writes them out as a four-field JSON object.
 */
package com.jalrilio.mobile.cloudloggerandroid.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.jalrilio.mobile.cloudloggerandroid.util.StringUtil;

import java.util.Locale;

public class DeviceInformation {

    private String deviceId;
    private String platformType;
    private String platformVersion;
    private String language;

    public DeviceInformation(Context context) {
        // The String copy constructor throws NullPointerException if the settings lookup returns
        // null, so construction fails instead of storing a null ID.
        this.deviceId = new String(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        this.platformType = "ANDROID";
        // Stored as a decimal string such as "30", so it serializes as a quoted string and not as
        // a JSON number.
        this.platformVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.language = Locale.getDefault().getLanguage();
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        buffer.append("\"deviceId\":" + StringUtil.jsonToString(deviceId));
        buffer.append(",\"platformVersion\":" + StringUtil.jsonToString(platformVersion));
        buffer.append(",\"platformType\":" + StringUtil.jsonToString(platformType));
        buffer.append(",\"language\":" + StringUtil.jsonToString(language));
        buffer.append("}");
        return buffer.toString();
    }
};
