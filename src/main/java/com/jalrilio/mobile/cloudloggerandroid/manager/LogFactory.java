/*
 * Builds Log records stamped with a new random UUID, application, service, device and connectivity
 * details, a UTC timestamp, and caller data merged with app-wide systematic entries. The singleton
 * is created by initializeInstance, which CloudLoggerManager calls; getInstance returns null
 * before that.
 */
package com.jalrilio.mobile.cloudloggerandroid.manager;

import android.content.Context;

import com.jalrilio.mobile.cloudloggerandroid.model.ApplicationInformation;
import com.jalrilio.mobile.cloudloggerandroid.model.ConnectivityInformation;
import com.jalrilio.mobile.cloudloggerandroid.model.DeviceInformation;
import com.jalrilio.mobile.cloudloggerandroid.model.Log;
import com.jalrilio.mobile.cloudloggerandroid.model.ServiceInformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class LogFactory {

    private static LogFactory instance;
    private Context context;
    /**
     * A plain HashMap with no synchronization; its entries are copied into every log built
     * afterwards.
     */
    private Map<String, String> systematicData;

    private LogFactory(Context context) {
        this.context = context;
        this.systematicData = new HashMap<>();
    }

    /**
     * Unlike the other singletons, each call replaces the instance, dropping any systematic data
     * already put.
     */
    public static synchronized void initializeInstance(Context context) {
        instance = new LogFactory(context);
    }

    public static synchronized LogFactory getInstance() {
        return instance;
    }

    public void putSystematicData(String key, String value) {
        this.systematicData.put(key, value);
    }

    public void removeSystematicData(String key) {
        this.systematicData.remove(key);
    }

    public Log buildLog(boolean isReachable, String gitRevision, Map<String, String> data) {
        Log log = new Log(UUID.randomUUID().toString());
        log.setAppInfo(new ApplicationInformation(context, gitRevision));
        log.setServiceInfo(new ServiceInformation(isReachable));
        log.setDeviceInfo(new DeviceInformation(context));
        log.setConnectioninfo(new ConnectivityInformation(context));
        log.setDate(formatDateToStringUTC(System.currentTimeMillis()));
        // A fresh map leaves both the caller's map and systematicData unchanged; systematic
        // entries go in last and win on a duplicate key, e.g. data k=1 and systematic k=2 give
        // k=2.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.putAll(data);
        dataMap.putAll(systematicData);
        log.setCustomData(dataMap);
        return log;
    }

    public static String formatDateToStringUTC(long milis) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // Second precision with a literal Z; the time zone set below makes that suffix true, and
        // Locale.US keeps the digits ASCII.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date(milis));
        return nowAsISO;
    }
}
