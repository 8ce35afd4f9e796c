/*
 * Captures the host app's package name, version name, version code and a caller-supplied git
 * revision once, at construction. toString renders them as a flat JSON object through
 * StringUtil.jsonToString.
 */
package com.jalrilio.mobile.cloudloggerandroid.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalrilio.mobile.cloudloggerandroid.util.Logger;
import com.jalrilio.mobile.cloudloggerandroid.util.StringUtil;

public class ApplicationInformation {

    private String appVersion;
    private int buildNumber;
    private String appPackage;
    private String gitRevision;

    public ApplicationInformation(Context context, String gitRev) {
        this.appPackage = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
            this.appVersion = info.versionName;
            this.buildNumber = info.versionCode;
        } catch (PackageManager.NameNotFoundException itsOkCatPicsAreCool) {
            // If the package lookup fails, the version name becomes "?" and buildNumber keeps its
            // default 0. toString therefore still emits every key, for example
            // {"buildNumber":0,...,"appVersion":"?"}.
            this.appVersion = "?";
            Logger.e(itsOkCatPicsAreCool);
        }
        gitRevision = gitRev;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        buffer.append("\"buildNumber\":" + StringUtil.jsonToString(buildNumber));
        buffer.append(",\"appPackage\":" + StringUtil.jsonToString(appPackage));
        buffer.append(",\"gitRevision\":" + StringUtil.jsonToString(gitRevision));
        buffer.append(",\"appVersion\":" + StringUtil.jsonToString(appVersion));
        buffer.append("}");
        return buffer.toString();
    }
}
