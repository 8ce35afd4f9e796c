/*
 * Immutable name and value pair of an HTTP request header.
 */
package com.jalrilio.filedownloader;

/**
 * An HTTP request header.
 */
class Header
{
    private final String property;
    private final String value;

    Header(String property, String value)
    {
        this.property = property;
        this.value = value;
    }

    public String getProperty()
    {
        return property;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return property + ": " + value;
    }
}
