/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served
 * by any registry). There is no Firebase project to fetch from, so the active values are the
 * defaults the app sets from its XML resource (a <defaultsMap> of <entry><key/><value/></entry>).
 */
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing newer than the active values can be fetched, so none is activated.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /**
     * Adds to any earlier defaults, while the library's setDefaultsAsync replaces them.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = application().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value != null ? value : DEFAULT_VALUE_FOR_STRING);
                    }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /**
     * The real library gets the application from FirebaseApp; here it is the running process's.
     */
    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
