/*
 * Built with the user type, which never changes afterwards, then completed by setRegion and
 * setBusiness as the later screens answer. The is... checks call equals on the constant, so a
 * field that is still null makes them return false instead of throwing.
 */
package com.jalrilio.customers.pentair.scanandservice.model.profiling;

/**
 * The answers of the profiling screens: user type ("PRO" or "HOME_OWNER"), region ("EMEA" or
 * "NAM") and business ("FS" or "POOL"). Stored as JSON in the preferences.
 */
public class ProfilingData {

    private String userType;
    private String region;
    private String business;

    /**
     * Region and business stay null until they are set.
     */
    public ProfilingData(String userType) {
        this.userType = userType;
    }

    public ProfilingData(String userType, String region) {
        this.userType = userType;
        this.region = region;
    }

    public String getUserType() {
        return userType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Matching is exact and case-sensitive, so "home_owner" gives false.
     */
    public boolean isHomeOwnerUserType() {
        return "HOME_OWNER".equals(userType);
    }

    public boolean isProUserType() {
        return "PRO".equals(userType);
    }

    public boolean isEmeaRegion() {
        return "EMEA".equals(region);
    }

    public boolean isNamRegion() {
        return "NAM".equals(region);
    }

    public boolean isFiltrationSolutionBusiness() {
        return "FS".equals(business);
    }
}
