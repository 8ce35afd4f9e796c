/*
 * Keeps the list of HTTP status codes that count as success for a pending request; the add calls
 * chain, and RobertRepository stores the list as JSON.
 */
package com.jalrilio.mobile.sdk.module.robert.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepted codes
 *
 * The resquest will be re-send until it match accepted codes.
 */
public class AcceptedCodes {

    private List<Integer> httpCodes;

    public AcceptedCodes() {
        httpCodes = new ArrayList<>();
    }

    /**
     * Accepts any status from 200 to 299.
     */
    public static AcceptedCodes DEFAULT_INSTANCE() {
        return new AcceptedCodes()
                .add(200, 299);
    }

    public List<Integer> getHttpCodes() {
        return httpCodes;
    }

    public AcceptedCodes add(int code) {
        httpCodes.add(code);
        return this;
    }

    /**
     * Adds each code in the inclusive range one by one, so add(200, 299) stores 100 entries; a
     * codeMin above codeMax adds nothing, and duplicates are kept.
     */
    public AcceptedCodes add(int codeMin, int codeMax) {
        for (int i = codeMin; i <= codeMax; i++) {
            httpCodes.add(i);
        }
        return this;
    }

    @Override
    public String toString() {
        return "AcceptedCodes{" +
                "httpCodes=" + httpCodes +
                '}';
    }

}
