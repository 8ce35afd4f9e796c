/*
 * Groups one config entry: a list of ConfigRangeV1, the algorithm, the display settings and a list
 * of ConfigAbacusRangeV1 entries. Each is read back through its getter, and toString prints them
 * all.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public class ConfigItemV1 {
    private final List<ConfigRangeV1> ranges;
    private final ConfigAlgorithmV1 algorithm;
    private final ConfigDisplayV1 display;
    private final List<ConfigAbacusRangeV1> abacus;

    public ConfigItemV1(final List<ConfigRangeV1> ranges,
                        final ConfigAlgorithmV1 algorithm,
                        final ConfigDisplayV1 display,
                        final List<ConfigAbacusRangeV1> abacus) {
        // The lists are kept as the same instances passed in, not copied, so getRanges and
        // getAbacus return those objects and any later change to them shows through.
        this.ranges = ranges;
        this.algorithm = algorithm;
        this.display = display;
        this.abacus = abacus;
    }

    public List<ConfigRangeV1> getRanges() {
        return ranges;
    }

    public ConfigAlgorithmV1 getAlgorithm() {
        return algorithm;
    }

    public ConfigDisplayV1 getDisplay() {
        return display;
    }

    public List<ConfigAbacusRangeV1> getAbacus() {
        return abacus;
    }

    @Override
    public String toString() {
        return "ConfigItemV1{" +
                "ranges=" + ranges +
                ", algorithm=" + algorithm +
                ", display=" + display +
                ", abacus=" + abacus +
                '}';
    }
}
