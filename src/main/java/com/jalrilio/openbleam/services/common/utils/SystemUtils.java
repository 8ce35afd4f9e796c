/*
 * Static helpers that report facts about the device and OS. They read values from
 * android.os.Build, the system locale and the secure Android ID, and they provide a
 * per-installation identifier that is generated once and then kept in the OpenBleamServices
 * preferences. The class holds no state of its own, so the methods can be called in any order.
 */
package com.jalrilio.openbleam.services.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import androidx.core.os.ConfigurationCompat;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.openbleam.services.common.OpenBleamServices;

import java.util.Locale;
import java.util.UUID;

public class SystemUtils {

    private final static Logger LOG = Adele.getLogger(SystemUtils.class.getName());

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBuildNumber() {
        return Build.DISPLAY;
    }

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    /**
     * Reads the first locale of the system Resources configuration, so it follows the device-wide
     * language list rather than a locale the app applies to its own resources. getLanguage takes
     * the language code from it, for example "en" from en_US.
     */
    public static Locale getLocale() {
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LOG.v("device identifier: %s", deviceId);
        return deviceId;
    }

    public static String getInstallationId() {
        LOG.v();
        // The stored identifier is looked up with null as the default, so null here means none has
        // been saved yet. The first call saves a new random UUID under the same key, and later
        // calls return that saved string.
        String refreshToken = OpenBleamServices.getPreference("installationId", null);
        if (refreshToken == null) {
            refreshToken = UUID.randomUUID().toString();
            OpenBleamServices.savePreference("installationId", refreshToken);
        }
        LOG.v("installation identifier: %s", refreshToken);
        return refreshToken;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBuildAll() {
        // Each field becomes a line of the form "\nNAME {value}", so the result starts with a
        // newline.
        String result = "";
        result += "\nBOARD {" + Build.BOARD + "}";
        result += "\nBRAND {" + Build.BRAND + "}";
        result += "\nDEVICE {" + Build.DEVICE + "}";
        result += "\nDISPLAY {" + Build.DISPLAY + "}";
        result += "\nFINGERPRINT {" + Build.FINGERPRINT + "}";
        result += "\nHARDWARE {" + Build.HARDWARE + "}";
        result += "\nHOST {" + Build.HOST + "}";
        result += "\nID {" + Build.ID + "}";
        result += "\nMANUFACTURER {" + Build.MANUFACTURER + "}";
        result += "\nMODEL {" + Build.MODEL + "}";
        result += "\nTYPE {" + Build.TYPE + "}";
        result += "\nUSER {" + Build.USER + "}";
        result += "\nVERSION.RELEASE {" + Build.VERSION.RELEASE + "}";
        result += "\nVERSION.INCREMENTAL {" + Build.VERSION.INCREMENTAL + "}";
        // Build.VERSION.BASE_OS exists only from API 23 (M), so older devices get no such line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result += "\nVERSION.BASE_OS {" + Build.VERSION.BASE_OS + "}";
        }
        result += "\nVERSION.SDK_INT {" + Build.VERSION.SDK_INT + "}";

        return result;
    }

    public static String getOsName() {
        return "ANDROID";
    }

}
