/*
 * Carries a thing id, an installation date and optional GPS coordinates as a Gson-mapped object.
 * Each field is annotated with its JSON name and marked with Expose, so it is kept even by a Gson
 * instance that serializes only exposed fields.
 */
package com.jalrilio.customers.pentair.scanandservice.model.warranty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallationActivateDto {
    @SerializedName("thingId")
    @Expose
    private String thingId;
    @SerializedName("installationDate")
    @Expose
    private String installationDate;
    @SerializedName("geoInfo")
    @Expose
    private InstallationActivateDto.GeoInfo geoInfo;

    public String getThingId() {
        return thingId;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public String getInstallationDate() {
        return installationDate;
    }

    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    public InstallationActivateDto.GeoInfo getGeoInfo() {
        return geoInfo;
    }

    public void setGeoInfo(InstallationActivateDto.GeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    /**
     * A non-static inner class, so creating one from code needs an enclosing instance, as in
     * dto.new GeoInfo(). Its coordinates are held as strings with no range check.
     */
    public class GeoInfo {
        @SerializedName("installationGpsLatitude")
        @Expose
        private String installationGpsLatitude;

        @SerializedName("installationGpsLongitude")
        @Expose
        private String installationGpsLongitude;

        public String getInstallationGpsLatitude() {
            return installationGpsLatitude;
        }

        public void setInstallationGpsLatitude(String installationGpsLatitude) {
            this.installationGpsLatitude = installationGpsLatitude;
        }

        public String getInstallationGpsLongitude() {
            return installationGpsLongitude;
        }

        public void setInstallationGpsLongitude(String installationGpsLongitude) {
            this.installationGpsLongitude = installationGpsLongitude;
        }
    }
}
