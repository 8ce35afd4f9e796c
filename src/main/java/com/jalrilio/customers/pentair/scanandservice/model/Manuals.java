/*
 * Keeps manual strings in insertion order; getManuals returns the live list itself, not a copy.
 */
package com.jalrilio.customers.pentair.scanandservice.model;

import java.util.ArrayList;
import java.util.List;

public class Manuals {
    private List<String> manuals = new ArrayList<>();

    public void addManuals(String manual) {
        manuals.add(manual);
    }

    public List<String> getManuals() {
        return manuals;
    }
}
