package com.jalrilio.mdk.search;

/**
 * AspectProvider is asked for an Aspect each time a Bleam is found in a processed image.
 * This callback must be set with the {@link BleamSearchView#setAspectProvider(AspectProvider)} method.
 */
public interface AspectProvider {

    /**
     * Return null to draw nothing for this ubcode in this image.
     */
    Aspect onAspectRequest(String ubcode);

}
