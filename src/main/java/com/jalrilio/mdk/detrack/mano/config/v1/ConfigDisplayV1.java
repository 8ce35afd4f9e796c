/*
 * Immutable wrapper around the unwarping settings of a v1 config's display section; a null value
 * is accepted.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

/**
 * What the reading gives back to display, stored as given.
 */
@SuppressWarnings("SpellCheckingInspection")
public class ConfigDisplayV1 {
    private final ConfigDisplayUnwarpingV1 unwarping;

    public ConfigDisplayV1(final ConfigDisplayUnwarpingV1 unwarping) {
        this.unwarping = unwarping;
    }
}
