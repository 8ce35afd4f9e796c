/*
 * Immutable pairing of an algorithm type string with its ConfigAlgorithmParameters; toString
 * quotes the type and nests the parameters' own toString, so a null parameters object prints as
 * null.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

@SuppressWarnings("SpellCheckingInspection")
public class ConfigAlgorithmV1 {
    private final String type;
    private final ConfigAlgorithmParameters parameters;

    public ConfigAlgorithmV1(final String type, final ConfigAlgorithmParameters parameters) {
        this.type = type;
        this.parameters = parameters;
    }

    public String getType() {
        return type;
    }

    public ConfigAlgorithmParameters getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return "ConfigAlgorithmV1{" +
                "type='" + type + '\'' +
                ", parameters=" + parameters +
                '}';
    }
}
