/*
 * Immutable pair of ubcode bounds kept as strings; the constructor checks neither null nor whether
 * the start precedes the end.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

/**
 * The ubcodes a config item applies to, from one ubcode to another, both included.
 */
@SuppressWarnings("SpellCheckingInspection")
public class ConfigRangeV1 {
    private final String fromUbcode;
    private final String toUbcode;

    public ConfigRangeV1(final String fromUbcode, final String toUbcode) {
        this.fromUbcode = fromUbcode;
        this.toUbcode = toUbcode;
    }
}
