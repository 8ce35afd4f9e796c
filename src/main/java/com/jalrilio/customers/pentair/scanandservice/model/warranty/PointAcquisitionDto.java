/*
 * Pairs a thing id with a point acquisition date for Gson, each field tied to its JSON name and
 * exposed.
 */
package com.jalrilio.customers.pentair.scanandservice.model.warranty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointAcquisitionDto {

    @SerializedName("thingId")
    @Expose
    private String thingId;
    @SerializedName("pointAcquisitionDate")
    @Expose
    private String pointAcquisitionDate;

    /**
     * Both values are given up front because there is no no-argument constructor. They are stored
     * as passed, with no null or date format checks.
     */
    public PointAcquisitionDto(String thingId, String pointAcquisitionDate) {
        this.thingId = thingId;
        this.pointAcquisitionDate = pointAcquisitionDate;
    }

    public String getThingId() {
        return thingId;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public String getPointAcquisitionDate() {
        return pointAcquisitionDate;
    }

    public void setPointAcquisitionDate(String pointAcquisitionDate) {
        this.pointAcquisitionDate = pointAcquisitionDate;
    }

}
