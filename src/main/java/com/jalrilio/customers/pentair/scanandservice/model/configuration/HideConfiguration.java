/*
 * Both values are set once in the constructor and have no setters. The list is stored and returned
 * as the same reference, so a caller changing it changes this object too; null is kept as null.
 */
package com.jalrilio.customers.pentair.scanandservice.model.configuration;

import java.util.List;

/**
 * The configuration field names to hide, with the Last-Modified value of the list they came from.
 */
public class HideConfiguration {

    private String lastModified;
    private List<String> hiddenFields;

    public HideConfiguration(String lastModified, List<String> hiddenFields) {
        this.lastModified = lastModified;
        this.hiddenFields = hiddenFields;
    }

    public String getLastModified() {
        return lastModified;
    }

    public List<String> getHiddenFields() {
        return hiddenFields;
    }
}
