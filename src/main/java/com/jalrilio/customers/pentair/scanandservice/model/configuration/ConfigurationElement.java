/*
 * Has no setters or constructor, so name and value are only ever set by Gson writing the fields
 * during parsing; a missing key leaves null.
 */
package com.jalrilio.customers.pentair.scanandservice.model.configuration;

/**
 * One name/value pair of a product configuration, read by Gson from a JSON array of
 * {"name": ..., "value": ...} objects.
 */
public class ConfigurationElement {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
