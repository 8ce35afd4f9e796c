/*
 * Maps a company's network id and name from JSON. The id field reads the key blueNetworkID, and
 * name uses its own field name; neither field carries Expose.
 */
package com.jalrilio.customers.pentair.scanandservice.model.warranty;

import com.google.gson.annotations.SerializedName;

public class UserCompany {

    @SerializedName("blueNetworkID")
    private String blueNetworkId;

    private String name;

    public String getBlueNetworkId() {
        return blueNetworkId;
    }

    public void setBlueNetworkId(String blueNetworkId) {
        this.blueNetworkId = blueNetworkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
