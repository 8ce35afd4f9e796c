/*
 * Maps a member's company name and member id from JSON under the keys pipMemberCompanyName and
 * pipMemberID. Both fields are exposed to Gson and held as plain strings with no checks.
 */
package com.jalrilio.customers.pentair.scanandservice.model.warranty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarrantyUser {

    @SerializedName("pipMemberCompanyName")
    @Expose
    private String pipMemberCompanyName;
    @SerializedName("pipMemberID")
    @Expose
    private String pipMemberID;

    public String getPipMemberCompanyName() {
        return pipMemberCompanyName;
    }

    public void setPipMemberCompanyName(String pipMemberCompanyName) {
        this.pipMemberCompanyName = pipMemberCompanyName;
    }

    public String getPipMemberID() {
        return pipMemberID;
    }

    public void setPipMemberID(String pipMemberID) {
        this.pipMemberID = pipMemberID;
    }

}
