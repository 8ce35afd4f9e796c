/*
 * Collects Result entries in insertion order; addBleam appends one per ubcode, and getResults
 * returns the list itself rather than a copy.
 */
package com.jalrilio.mdk.detrack.sniper;

import java.util.LinkedList;
import java.util.List;

public class SniperResults {
    private final List<Result> items = new LinkedList<>();

    public static SniperResults empty() {
        return new SniperResults();
    }

    public void addBleam(final String ubcode) {
        items.add(new Result(ubcode));
    }

    public List<Result> getResults() {
        return items;
    }
}
