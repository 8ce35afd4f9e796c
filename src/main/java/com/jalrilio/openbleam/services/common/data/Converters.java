/*
 * Translates entity field types to and from what SQLite stores: dates become formatted UTC
 * strings, URIs and JSON objects their string form, and lists and maps Gson JSON. Each write/read
 * pair is meant to round-trip, and the type tokens fixed here let Gson rebuild the generic
 * collections on read. Malformed stored text is rethrown as IllegalArgumentException, so a bad row
 * fails the query that reads it.
 */
package com.jalrilio.openbleam.services.common.data;

import com.google.gson.reflect.TypeToken;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.data.model.Role;
import com.jalrilio.openbleam.services.common.data.model.Workspace;
import com.jalrilio.openbleam.services.common.utils.Constants;

import java.lang.reflect.Type;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Column converters of the Room databases. A null value is always stored as SQL NULL and read back
 * as null.
 */
public class Converters {

    /**
     * Dates are stored as UTC text that SQLite's datetime() reads, with milliseconds so that events
     * of the same second keep their order.
     */
    private static final String DATE_FORMAT = Constants.TIME_STAMP_FORMAT + ".SSS";

    /**
     * TypeToken subclasses keep the generic element types that erasure drops, so Gson rebuilds a
     * List<Role> rather than a list of generic maps; each is built once and shared.
     */
    private static final Type MAP_OF_STRING_STRING = new TypeToken<Map<String, String>>() {}.getType();
    private static final Type LIST_OF_STRING = new TypeToken<List<String>>() {}.getType();
    private static final Type LIST_OF_ROLE = new TypeToken<List<Role>>() {}.getType();
    private static final Type MAP_OF_WORKSPACE_ROLES = new TypeToken<Map<Workspace, List<Role>>>() {}.getType();

    /**
     * A new formatter on each call because SimpleDateFormat is not thread-safe; Locale.US keeps
     * the digits ASCII whatever the device locale.
     */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String dateToTimestamp(Date date) {
        return date == null ? null : dateFormat().format(date);
    }

    /**
     * Converter methods cannot declare checked exceptions, so a ParseException is rethrown
     * unchecked.
     */
    public static Date fromTimestamp(String value) {
        if (value == null) {
            return null;
        }
        try {
            return dateFormat().parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String fromURIToString(URI uri) {
        return uri == null ? null : uri.toString();
    }

    public static URI fromStringToURI(String value) {
        // URI.create throws IllegalArgumentException for text that isn't valid URI syntax, the
        // same unchecked failure as the other readers.
        return value == null ? null : URI.create(value);
    }

    public static String fromMapOfStringStringToString(Map<String, String> map) {
        // Uses the shared Gson of OpenBleamServices, so its settings decide how keys and values
        // are written.
        return map == null ? null : OpenBleamServices.gson().toJson(map, MAP_OF_STRING_STRING);
    }

    public static Map<String, String> fromStringToMapOfStringString(String value) {
        return value == null ? null : OpenBleamServices.gson().fromJson(value, MAP_OF_STRING_STRING);
    }

    public static String fromListOfStringToString(List<String> list) {
        return list == null ? null : OpenBleamServices.gson().toJson(list, LIST_OF_STRING);
    }

    public static List<String> fromStringToListOfString(String value) {
        return value == null ? null : OpenBleamServices.gson().fromJson(value, LIST_OF_STRING);
    }

    public static String fromListOfRoleToString(List<Role> roles) {
        return roles == null ? null : OpenBleamServices.gson().toJson(roles, LIST_OF_ROLE);
    }

    public static List<Role> fromStringToListOfRole(String value) {
        return value == null ? null : OpenBleamServices.gson().fromJson(value, LIST_OF_ROLE);
    }

    /**
     * The Gson of OpenBleamServices writes maps with complex keys as arrays of key/value pairs, so
     * each Workspace key keeps its id and name.
     */
    public static String fromMapOfWorkspaceRolesToString(Map<Workspace, List<Role>> roles) {
        return roles == null ? null : OpenBleamServices.gson().toJson(roles, MAP_OF_WORKSPACE_ROLES);
    }

    /**
     * Keys come back as new Workspace objects, so a later lookup by workspace depends on how
     * Workspace defines equals and hashCode.
     */
    public static Map<Workspace, List<Role>> fromStringToMapOfWorkspaceRoles(String value) {
        return value == null ? null : OpenBleamServices.gson().fromJson(value, MAP_OF_WORKSPACE_ROLES);
    }

    public static String fromJSONObjectToString(JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString();
    }

    public static JSONObject fromStringToJSONObject(String value) {
        if (value == null) {
            return null;
        }
        try {
            // The JSONObject constructor throws the checked JSONException for text that isn't a
            // JSON object, an array for example.
            return new JSONObject(value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
