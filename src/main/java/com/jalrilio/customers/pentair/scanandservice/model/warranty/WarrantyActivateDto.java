/*
 * Carries a thing id and a warranty activation date for Gson, both exposed under their field
 * names. The date is plain text with no format check, and a new instance starts with both fields
 * null.
 */
package com.jalrilio.customers.pentair.scanandservice.model.warranty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarrantyActivateDto {

    @SerializedName("thingId")
    @Expose
    private String thingId;
    @SerializedName("warrantyActivationDate")
    @Expose
    private String warrantyActivationDate;

    public String getThingId() {
        return thingId;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public String getWarrantyActivationDate() {
        return warrantyActivationDate;
    }

    public void setWarrantyActivationDate(String warrantyActivationDate) {
        this.warrantyActivationDate = warrantyActivationDate;
    }

}
