/*
 * Holds a name, four address fields and three network identifiers, and converts them to and from
 * org.json objects. The JSON constructor fills each field through its own private reader, so a
 * missing key is logged and leaves only that field null. getJSONObject writes the same keys back
 * and adds the three ID keys only when they are non-empty, so its output can be fed to that
 * constructor again.
 */
package com.jalrilio.customers.pentair.scanandservice.model.bluenetwork;

import android.text.TextUtils;

import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SocietyInfo {

    public static final String SFCD_PARTNER_ID_KEY = "sfdcPartnerID";
    public static final String BLUE_NETWORK_ID_KEY = "blueNetworkID";
    public static final String PIP_MEMBER_ID_KEY = "pipMemberId";

    private String name;
    private String city;
    private String postalCode;
    private String country;
    private String countryCode;
    private String blueNetworkID;
    private String pipMemberId;
    private String sfdcPartnerID;

    public SocietyInfo(String name, String city, String postalCode, String country, String countryCode) {
        this.name = name;
        this.city = city;
        this.postalCode = postalCode;
        this.country = country;
        this.countryCode = countryCode;
    }

    /**
     * Chains to the address-only constructor and then sets just the blue network ID; the PIP
     * member and partner IDs stay null.
     */
    public SocietyInfo(String name, String city, String postalCode, String country, String countryCode, String blueNetworkID) {
        this(name, city, postalCode, country, countryCode);
        this.blueNetworkID = blueNetworkID;
    }

    /**
     * Package-private. A non-empty blueNetworkId or pipId argument overrides the JSON value, while
     * an empty string or null falls back to the JSON key, and the partner ID always comes from the
     * JSON. For example, pipId "" with pipMemberId present in the JSON keeps the JSON value.
     */
    SocietyInfo(JSONObject societyInfo, String blueNetworkId, String pipId) {
        setNameFromJSONObject(societyInfo);
        setCityFromJSONObject(societyInfo);
        setPostalCodeFromJSONObject(societyInfo);
        setCountryFromJSONObject(societyInfo);
        setCountryCodeFromJSONObject(societyInfo);
        if (!TextUtils.isEmpty(blueNetworkId)) {
            setBlueNetworkID(blueNetworkId);
        } else {
            setBlueNetworkIDFromJSONObject(societyInfo);
        }
        if (!TextUtils.isEmpty(pipId)) {
            setPipMemberId(pipId);
        } else {
            setPipMemberIdFromJSONObject(societyInfo);
        }
        setSfdcPartnerIdFromJSONObject(societyInfo);
    }

    /**
     * Returns an empty object for a null society instead of throwing. The five address fields are
     * put unconditionally, but JSONObject.put with a null value stores no key, so a null city
     * simply has no city entry.
     */
    public static JSONObject getJSONObject(SocietyInfo society) {
        JSONObject json = new JSONObject();
        if (society != null) {
            try {
                json.put("name", society.name);
                json.put("city", society.city);
                json.put("postalCode", society.postalCode);
                json.put("country", society.country);
                json.put("countryCode", society.countryCode);
                // IDs are written only when non-empty, which matches the constructor, where an
                // empty value counts the same as an absent one.
                if (!TextUtils.isEmpty(society.blueNetworkID)) {
                    json.put(BLUE_NETWORK_ID_KEY, society.blueNetworkID);
                }
                if (!TextUtils.isEmpty(society.pipMemberId)) {
                    json.put(PIP_MEMBER_ID_KEY, society.pipMemberId);
                }
                if(!TextUtils.isEmpty(society.sfdcPartnerID)) {
                    json.put(SFCD_PARTNER_ID_KEY, society.sfdcPartnerID);
                }
            } catch (JSONException e) {
                // A JSONException stops the remaining puts, and the object built so far is still
                // returned.
                Logger.w(e.getMessage());
            }
        }
        return json;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() { return countryCode; }

    public String getBlueNetworkID() {
        return blueNetworkID;
    }

    /**
     * Lets callers fill in identifiers after construction, for instance on objects built with the
     * address-only constructors.
     */
    public void setBlueNetworkID(String blueNetworkID) {
        this.blueNetworkID = blueNetworkID;
    }

    public String getPipMemberId() {
        return pipMemberId;
    }

    public void setPipMemberId(String pipMemberId) {
        this.pipMemberId = pipMemberId;
    }

    public String getSfdcPartnerID() {
        return sfdcPartnerID;
    }

    public void setSfdcPartnerID(String sfdcPartnerID) {
        this.sfdcPartnerID = sfdcPartnerID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * getString throws when the key is missing, so the field keeps its default null and only a
     * warning is logged; each reader below follows the same pattern.
     */
    private void setNameFromJSONObject(JSONObject society) {
        try {
            name = society.getString("name");
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    private void setCityFromJSONObject(JSONObject society) {
        try {
            city = society.getString("city");
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    private void setPostalCodeFromJSONObject(JSONObject society) {
        try {
            postalCode = society.getString("postalCode");
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    private void setCountryFromJSONObject(JSONObject society) {
        try {
            country = society.getString("country");
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    private void setCountryCodeFromJSONObject(JSONObject society) {
        try {
            countryCode = society.getString("countryCode");
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    /**
     * Only used when the constructor gets no non-empty blueNetworkId argument.
     */
    private void setBlueNetworkIDFromJSONObject(JSONObject society) {
        try {
            blueNetworkID = society.getString(BLUE_NETWORK_ID_KEY);
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    private void setPipMemberIdFromJSONObject(JSONObject society) {
        try {
            pipMemberId = society.getString(PIP_MEMBER_ID_KEY);
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }

    /**
     * Read on every JSON construction, since no constructor argument can override it.
     */
    private void setSfdcPartnerIdFromJSONObject(JSONObject society) {
        try {
            sfdcPartnerID = society.getString(SFCD_PARTNER_ID_KEY);
        } catch (JSONException e) {
            Logger.w(e.getMessage());
        }
    }
}
