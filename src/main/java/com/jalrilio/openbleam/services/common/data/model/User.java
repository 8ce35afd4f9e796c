/*
 * Models the signed-in user: profile fields set one by one, plus the roles held in the
 * organization and in each workspace. getFullName and getTenant derive their values from these
 * fields. The tenant falls back to the services' current tenant when the id yields none. Workspace
 * roles are kept in a LinkedHashMap keyed by Workspace, whose equality depends only on its id, so
 * insertion order is preserved. The add methods recreate a collection that a setter may have set
 * to null.
 */
package com.jalrilio.openbleam.services.common.data.model;

import android.text.TextUtils;

import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.offline.util.NXRNKt;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The signed-in user as stored in t_user, with the roles it holds in its organization and in each
 * workspace.
 */
public class User {

    /**
     * Id the server gives a caller that is not signed in. Such a user is never stored.
     */
    public static final URI ANONYMOUS_ID = URI.create("nx:user#anonymous");

    private URI id;
    private String email;
    private String firstName;
    private String lastName;
    private String avatar;
    private String organizationName;
    private String organizationLogo;
    private String language;
    private String country;
    private String phone;
    private String externalId;
    private boolean disabled;
    private boolean verified;
    private JSONObject additionalProperties;
    /**
     * Both role collections start empty. The setters accept null, and the add methods then repair
     * it.
     */
    private List<Role> organizationRoles = new ArrayList<>();
    /**
     * Holds one entry per workspace id, and iteration follows insertion order.
     */
    private Map<Workspace, List<Role>> workspaceRoles = new LinkedHashMap<>();
    private List<String> labels = new ArrayList<>();

    /**
     * Only the e-mail and names are set here. The id stays null until setId, so until then
     * getTenant returns the current tenant.
     */
    public User(String email, String lastName, String firstName) {
        this.email = email;
        this.lastName = lastName;
        this.firstName = firstName;
    }

    /**
     * First and last names joined by a space, either one left out when empty.
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        // For example, first "Ann" and last null gives "Ann"; first "" and last "Lee" gives "Lee"
        // with no leading space; both empty gives "".
        if (!TextUtils.isEmpty(firstName)) fullName.append(firstName);
        if (!TextUtils.isEmpty(lastName)) {
            // A space is added only when a first name is already in the builder.
            if (fullName.length() > 0) fullName.append(' ');
            fullName.append(lastName);
        }
        return fullName.toString();
    }

    /**
     * The tenant is the one the user id is issued in, e.g. "acme" for "nx:user:acme#abc". An id
     * without tenant gives the current tenant.
     */
    public String getTenant() {
        if (id != null) {
            // Three cases reach the fallback below: a null id, an id that asNXRN rejects with
            // IllegalArgumentException, and a parsed id whose tenant is null.
            try {
                String tenant = NXRNKt.asNXRN(id.toString()).getTenant();
                if (tenant != null) return tenant;
            } catch (IllegalArgumentException e) {
                // Not an NXRN: the current tenant
            }
        }
        return OpenBleamServices.getTenant();
    }

    public OrganizationType getOrganizationType() {
        // Always returns null, because OrganizationType declares no constants.
        return null;
    }

    public void addOrganizationRoles(Role role) {
        // Recreated here because setOrganizationRoles may have stored null.
        if (organizationRoles == null) organizationRoles = new ArrayList<>();
        organizationRoles.add(role);
    }

    public void addWorkspaceRoles(Workspace workspace, List<Role> roles) {
        if (workspaceRoles == null) workspaceRoles = new LinkedHashMap<>();
        // put replaces the roles of a workspace that has the same id instead of merging them. The
        // entry keeps its original position and its first Workspace instance, including that
        // instance's name.
        workspaceRoles.put(workspace, roles);
    }

    public URI getId() {
        return id;
    }

    public void setId(URI id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationLogo() {
        return organizationLogo;
    }

    public void setOrganizationLogo(String organizationLogo) {
        this.organizationLogo = organizationLogo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public JSONObject getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(JSONObject additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public List<Role> getOrganizationRoles() {
        // Returns the live list, so changes made by the caller affect this user.
        return organizationRoles;
    }

    public void setOrganizationRoles(List<Role> organizationRoles) {
        this.organizationRoles = organizationRoles;
    }

    public Map<Workspace, List<Role>> getWorkspaceRoles() {
        return workspaceRoles;
    }

    public void setWorkspaceRoles(Map<Workspace, List<Role>> workspaceRoles) {
        this.workspaceRoles = workspaceRoles;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Unlike Thing.setLabels, this stores null as is, so getLabels can return null after this
     * call.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
