/*
 * Immutable page position built only through the nested Builder, since the constructor is private.
 * Each builder setter returns the builder so calls can be chained, and any field left unset keeps
 * 0 or false. Only the total can be read from a Page.
 */
package com.jalrilio.openbleam.services.common.data.response;

/**
 * Position of a result page within all results.
 */
public class Page {

    private int start;
    /**
     * This field is a long, unlike start and totalPages, so a total above the int range still
     * fits.
     */
    private long total;
    private int totalPages;
    private boolean hasNext;

    private Page(Builder builder) {
        start = builder.start;
        total = builder.total;
        totalPages = builder.totalPages;
        hasNext = builder.hasNext;
    }

    public long getTotal() {
        return total;
    }

    public static final class Builder {
        private int start;
        private long total;
        private int totalPages;
        private boolean hasNext;

        public Builder() {
        }

        public Builder start(int val) {
            start = val;
            return this;
        }

        public Builder total(long val) {
            total = val;
            return this;
        }

        public Builder totalPages(int val) {
            totalPages = val;
            return this;
        }

        public Builder hasNext(boolean val) {
            hasNext = val;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder calls do not change a Page already
         * built.
         */
        public Page build() {
            return new Page(this);
        }
    }
}
