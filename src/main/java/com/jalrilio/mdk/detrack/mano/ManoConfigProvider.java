package com.jalrilio.mdk.detrack.mano;

/**
 * Provides the manometers configuration.
 */
public interface ManoConfigProvider
{
    /**
     * @return a JSON array of {@link com.jalrilio.mdk.detrack.mano.config.v2.ConfigManoV2}, never
     * null nor empty
     */
    String getConfig();

    /**
     * @return whether the configuration changed since it was last read
     */
    boolean configHasChanged();
}
