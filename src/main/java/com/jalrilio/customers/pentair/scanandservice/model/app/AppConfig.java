/*
 * Holds app settings read from JSON through Gson. Each field names its JSON key with
 * SerializedName and carries Expose, so it is still included when Gson handles only exposed
 * fields. WarrantyInfo and its EligibleUser nest under the warrantyInfo key, and boxed types let
 * every value stay null when its key is absent.
 */
package com.jalrilio.customers.pentair.scanandservice.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("lastVersion")
    @Expose
    private String lastVersion;

    @SerializedName("minOSVersion")
    @Expose
    private String minOSVersion;

    @SerializedName("warrantyInfo")
    @Expose
    private WarrantyInfo warrantyInfo;

    /**
     * Read from the searchDistance key, so renaming the Java field does not change the JSON it
     * maps to.
     */
    @SerializedName("searchDistance")
    @Expose
    private Double nearFilterDistanceRadius;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getMinOSVersion() {
        return minOSVersion;
    }

    public void setMinOSVersion(String minOSVersion) {
        this.minOSVersion = minOSVersion;
    }

    public WarrantyInfo getWarrantyInfo() {
        return warrantyInfo;
    }

    public void setWarrantyInfo(WarrantyInfo warrantyInfo) {
        this.warrantyInfo = warrantyInfo;
    }

    public Double getNearFilterDistanceRadius() {
        return nearFilterDistanceRadius;
    }

    public void setNearFilterDistanceRadius(Double nearFilterDistanceRadius) {
        this.nearFilterDistanceRadius = nearFilterDistanceRadius;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing AppConfig.
     */
    public class EligibleUser {

        /**
         * Boolean rather than boolean, so a missing key gives null and callers must check for it
         * before unboxing.
         */
        @SerializedName("withLoyaltyProgramID")
        @Expose
        private Boolean withLoyaltyProgramID;

        public Boolean getWithLoyaltyProgramID() {
            return withLoyaltyProgramID;
        }

        public void setWithLoyaltyProgramID(Boolean withLoyaltyProgramID) {
            this.withLoyaltyProgramID = withLoyaltyProgramID;
        }
    }

    /**
     * Nested in AppConfig under the warrantyInfo key and holds the eligible-user rule and two
     * durations.
     */
    public class WarrantyInfo {

        @SerializedName("eligibleUser")
        @Expose
        private EligibleUser eligibleUser;
        @SerializedName("warrantyDefaultDuration")
        @Expose
        private Integer warrantyDefaultDuration;
        /**
         * Integer values stay null when absent, and unboxing one into an int would throw a
         * NullPointerException.
         */
        @SerializedName("eligibilityDuration")
        @Expose
        private Integer eligibilityDuration;

        public EligibleUser getEligibleUser() {
            return eligibleUser;
        }

        public void setEligibleUser(EligibleUser eligibleUser) {
            this.eligibleUser = eligibleUser;
        }

        public Integer getWarrantyDefaultDuration() {
            return warrantyDefaultDuration;
        }

        public void setWarrantyDefaultDuration(Integer warrantyDefaultDuration) {
            this.warrantyDefaultDuration = warrantyDefaultDuration;
        }

        public Integer getEligibilityDuration() {
            return eligibilityDuration;
        }

        public void setEligibilityDuration(Integer eligibilityDuration) {
            this.eligibilityDuration = eligibilityDuration;
        }
    }
}
