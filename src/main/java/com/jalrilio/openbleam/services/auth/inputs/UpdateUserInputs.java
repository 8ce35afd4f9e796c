/*
 * Holds the profile changes for one user update request as plain mutable fields. The id is fixed
 * at construction and has no setter. The second constructor also fills in both names, and the
 * remaining fields start null until a setter assigns them.
 */
package com.jalrilio.openbleam.services.auth.inputs;

import java.net.URI;

import org.json.JSONObject;

/**
 * Profile fields to change on a user. A null id means the signed-in user.
 */
public class UpdateUserInputs {

    private URI id;
    private String firstName;
    private String lastName;
    private String externalId;
    private String country;
    private String phone;
    /**
     * The setter stores the caller's JSONObject reference, so later changes to that object show
     * through getAdditionalProperties.
     */
    private JSONObject additionalProperties;

    public UpdateUserInputs(URI id) {
        this.id = id;
    }

    /**
     * Short form for a plain name change; all the other profile fields remain null.
     */
    public UpdateUserInputs(URI id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public URI getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public JSONObject getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(JSONObject additionalProperties) {
        this.additionalProperties = additionalProperties;
    }
}
