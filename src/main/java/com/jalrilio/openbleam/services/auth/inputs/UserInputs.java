/*
 * Collects the values of a sign-up request in one mutable holder. Email and password come only
 * through the constructor and have no setters. The optional fields all start null. Lists and the
 * JSONObject are kept by reference, not copied, so a caller that changes them afterwards changes
 * what this object returns.
 */
package com.jalrilio.openbleam.services.auth.inputs;

import java.net.URI;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields of a user account as entered at sign up. Only the e-mail and password are required.
 */
public class UserInputs {

    /**
     * Nothing in the class reassigns email or password after construction.
     */
    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private String externalId;
    private String phone;
    private String country;
    private JSONObject additionalProperties;
    private List<String> labels;
    private List<URI> workspaceIds;

    /**
     * Neither argument is checked here, so a null e-mail or password is stored as it is.
     */
    public UserInputs(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public JSONObject getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(JSONObject additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<URI> getWorkspaceIds() {
        return workspaceIds;
    }

    public void setWorkspaceIds(List<URI> workspaceIds) {
        this.workspaceIds = workspaceIds;
    }
}
