/*
 * Holds a user account's profile, consent flags, labels and workspace list, and answers role
 * questions from them. fromOpenBleamUser copies an OpenBleamUser into this class, reading company
 * and consent flags from the additional-properties JSON through the nested
 * PentairUserAdditionalProperties. That class's getJSONObject turns a User back into the same JSON
 * shape. The label checks (PRO, HOME_OWNER) and the workspace checks, which compare stored
 * workspace ids with fixed id strings, feed the derived user type, region label and business list.
 * The workspace list starts null and is filled only by setWorkspaces or fromOpenBleamUser, so
 * every workspace check returns false until one of them runs.
 */
package com.jalrilio.customers.pentair.scanandservice.model.bluenetwork;

import android.text.TextUtils;

import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.openbleam.services.auth.OpenBleamUser;
import com.jalrilio.openbleam.services.common.data.model.Role;
import com.jalrilio.openbleam.services.common.data.model.Workspace;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private String id;
    /**
     * Its setter is private, so this is set only by fromOpenBleamUser.
     */
    private String externalId;

    private String email;
    private String phoneNumber;
    private String firstName;
    private String lastName;

    private String password;
    private SocietyInfo company;
    private boolean verified = false;
    private boolean disabled = false;
    private boolean privacyNoticeAccepted = false;
    private boolean mailingCampaignAccepted = false;
    private String sfdcContactID;
    private List<String> labels;
    /**
     * Null until the first addWorkspace call; only the workspaces are kept, not their roles.
     */
    private List<Workspace> workspaces;

    /**
     * Sets only the password; every other field stays null or false.
     */
    public User(final String password) {
        this.password = password;
    }

    /**
     * Sets profile, company and consent fields but leaves password, id, labels and workspaces
     * null; fromOpenBleamUser builds its result with this constructor.
     */
    public User(final String email, final String phoneNumber, final String firstName,
                final String lastName, final SocietyInfo company,
                final boolean privacyNoticeAccepted, final boolean mailingCampaignAccepted) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.privacyNoticeAccepted = privacyNoticeAccepted;
        this.mailingCampaignAccepted = mailingCampaignAccepted;
    }

    /**
     * Shared by homeOwner and the nine-argument constructor; it sets no phone number or company.
     */
    private User(final String email, final String firstName, final String lastName,
                 final String password, final boolean privacyNoticeAccepted,
                 final boolean mailingCampaignAccepted) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.privacyNoticeAccepted = privacyNoticeAccepted;
        this.mailingCampaignAccepted = mailingCampaignAccepted;
    }

    // The language is not kept; sign-up sends none.
    public User(final String email, final String phoneNumber, final String firstName, final String lastName,
                final String password, final String language, final SocietyInfo company,
                final boolean privacyNoticeAccepted, final boolean mailingCampaignAccepted) {
        // Delegates the common fields, then adds the phone number and company, which the private
        // constructor leaves out.
        this(email, firstName, lastName, password, privacyNoticeAccepted, mailingCampaignAccepted);
        this.phoneNumber = phoneNumber;
        this.company = company;
    }

    /**
     * The result has no phone number, company or labels, so isHomeOwnerUser returns false on it
     * until labels are set.
     */
    public static User homeOwner(final String email, final String firstName,
                                 final String lastName, final String password,
                                 final boolean privacyNoticeAccepted,
                                 final boolean mailingCampaignAccepted) {
        return new User(email, firstName, lastName, password, privacyNoticeAccepted,
                mailingCampaignAccepted);
    }

    public String getId() {
        return id;
    }

    /**
     * A null URI is ignored, so any id already stored is kept.
     */
    public void setId(URI id) {
        if (id != null) {
            this.id = id.toString();
        }
    }

    public String getExternalId() {
        return externalId;
    }

    private void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Checks for null only, so an empty external id still counts; hasPhoneNumber also treats an
     * empty string as absent.
     */
    public boolean hasExternalId() {
        return externalId != null;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(phoneNumber);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    /**
     * Takes the first character of each non-empty name: "Ana" and "Lee" give "AL", a null first
     * name with "Lee" gives "L", and two empty names give "".
     */
    public String getInitials() {
        String initials = "";
        if (!TextUtils.isEmpty(firstName)) {
            initials += firstName.substring(0, 1);
        }
        if (!TextUtils.isEmpty(lastName)) {
            initials += lastName.substring(0, 1);
        }
        return initials;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public SocietyInfo getCompany() {
        return company;
    }

    public void setCompany(SocietyInfo company) {
        this.company = company;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(final boolean verified) {
        this.verified = verified;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Private, so the disabled flag is only copied in by fromOpenBleamUser.
     */
    private void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isPrivacyNoticeAccepted() {
        return privacyNoticeAccepted;
    }

    public void setPrivacyNoticeAccepted(boolean privacyNoticeAccepted) {
        this.privacyNoticeAccepted = privacyNoticeAccepted;
    }

    public boolean isMailingCampaignAccepted() {
        return mailingCampaignAccepted;
    }

    public void setMailingCampaignAccepted(boolean mailingCampaignAccepted) {
        this.mailingCampaignAccepted = mailingCampaignAccepted;
    }

    public String getSfdcContactID() {
        return sfdcContactID;
    }

    public void setSfdcContactID(String sfdcContactID) {
        this.sfdcContactID = sfdcContactID;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    /**
     * Creates the list on first use and does not check for duplicates.
     */
    private void addWorkspace(Workspace workspace) {
        if(this.workspaces == null){
            this.workspaces = new ArrayList<>();
        }
        this.workspaces.add(workspace);
    }

    /**
     * A null map leaves the current list untouched. A non-null map clears the list and adds each
     * key, so an empty map leaves workspaces null rather than an empty list; roles are discarded.
     */
    public void setWorkspaces(Map<Workspace, List<Role>> workspacesRoles) {
        if(workspacesRoles != null) {
            this.workspaces = null;
            for(Workspace ws : workspacesRoles.keySet()){
                addWorkspace(ws);
            }
        }

    }

    public boolean isHomeOwnerUser(){
        return labels != null && labels.contains("HOME_OWNER");
    }

    public boolean isProfessionalUser(){
        return labels != null && labels.contains("PRO");
    }

    /**
     * PRO is checked first, so a user labelled both PRO and HOME_OWNER gets "PRO"; a user with
     * neither label gets null.
     */
    public String getUserTypeLabel() {
        String userTypeLabel = null;
        if(isProfessionalUser()){
            userTypeLabel = "PRO";
        } else if(isHomeOwnerUser()){
            userTypeLabel = "HOME_OWNER";
        }
        return userTypeLabel;
    }

    public boolean isUserFromFsNamRegion() {
        return isAssignedToWorkspace("nx:workspace:pentair#OdaWlNcBR0u5xBQ-_nGVNw");
    }

    public boolean isUserFromFsEmeaRegion() {
        return isAssignedToWorkspace("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ");
    }

    public boolean isUserFromFsWorkspaces() {
        return isUserFromFsNamRegion() ||  isUserFromFsEmeaRegion();
    }

    /**
     * The pool group consists only of the EMEA pool workspace, as the comment below notes.
     */
    public boolean isUserFromPoolWorkspaces() {
        return isUserFromPoolEmeaRegion();
    }

    //Pool has only EMEA workspace
    public boolean isUserFromPoolEmeaRegion() {
        return isAssignedToWorkspace("nx:workspace:pentair#O6EscZD6SZmmMF8VuDpdkg");
    }

    /**
     * These three combine the label check with the workspace checks; each returns false while
     * labels or workspaces are null.
     */
    public boolean isProFsUser(){
        return isProfessionalUser() && isUserFromFsWorkspaces();
    }

    public boolean isProFsEmeaUser(){
        return isProfessionalUser() && isUserFromFsEmeaRegion();
    }

    public boolean isProFsNamUser(){
        return isProfessionalUser() && isUserFromFsNamRegion();
    }

    /**
     * Pool is checked first, so a user in both pool and FS workspaces gets only ["POOL"]; a user
     * in neither gets an empty list, not null.
     */
    public List<String> getAssignedBusinesses(){
        List<String> businesses = new ArrayList<>();
        if(isUserFromPoolWorkspaces()){
            businesses.add("POOL");
        } else if(isUserFromFsWorkspaces()){
            businesses.add("FS");
        }
        return businesses;
    }

    /**
     * Compares the label with each workspace id's string form and scans the whole list without
     * stopping at a match; a null label or a null or empty list gives false.
     */
    private boolean isAssignedToWorkspace(String workspaceLabel){
        boolean isAssigned = false;
        if(workspaceLabel != null && workspaces !=null && !workspaces.isEmpty()){
            for (Workspace workspace : workspaces) {
                if(workspaceLabel.equals(workspace.getId().toString())){
                    isAssigned = true;
                }
            }
        }
        return isAssigned;
    }

    /**
     * Only the FS workspaces count, and EMEA is checked first; a pool-only user, or one in no FS
     * workspace, gets null.
     */
    public String getAssignedRegionLabel() {
        String regionLabel = null;
        if (isUserFromFsEmeaRegion()) {
            regionLabel = "EMEA";
        } else if (isUserFromFsNamRegion()) {
            regionLabel = "NAM";
        }
        return regionLabel;
    }

    public static User fromOpenBleamUser(OpenBleamUser openBleamUser){
        // A null additional-properties object leaves the company null and both consent flags
        // false.
        PentairUserAdditionalProperties additionalProperties = new PentairUserAdditionalProperties(openBleamUser.getAdditionalProperties());
        User user = new User(openBleamUser.getEmail(), openBleamUser.getPhone(),
                openBleamUser.getFirstName(), openBleamUser.getLastName(),
                additionalProperties.company, additionalProperties.privacyNoticeAccepted,
                additionalProperties.mailingCampaignAccepted);
        user.setSfdcContactID(additionalProperties.sfdcContactID);
        user.setId(openBleamUser.getId());
        user.setExternalId(openBleamUser.getExternalId());
        user.setLabels(openBleamUser.getLabels());
        // Adds only the map keys, dropping the roles; because the new user's list starts null, an
        // empty or null map leaves workspaces null.
        if(openBleamUser.getWorkspaceRoles() != null && !openBleamUser.getWorkspaceRoles().isEmpty()){
            for(Map.Entry<Workspace, List<Role>> workspaces : openBleamUser.getWorkspaceRoles().entrySet()){
                user.addWorkspace(workspaces.getKey());
            }
        }
        user.setVerified(openBleamUser.isVerified());
        user.setDisabled(openBleamUser.isDisabled());
        return user;
    }

    /**
     * Parsed form of the additional-properties JSON; any key that is missing or has the wrong type
     * keeps its default (null or false). programid and pipMemberId are used only to build the
     * company.
     */
    public static class PentairUserAdditionalProperties {

        SocietyInfo company;
        String programid;
        String pipMemberId;
        String sfdcContactID;
        boolean mailingCampaignAccepted;
        boolean privacyNoticeAccepted;

        PentairUserAdditionalProperties(final JSONObject jsonObject) {
            if(jsonObject != null) {
                // Each setter catches its own JSONException, so one missing key is logged and the
                // rest are still read.
                setPrivacyNoticeAccepted(jsonObject);

                setMailingCampaignAccepted(jsonObject);

                //SOCIETY INFO
                setProgramid(jsonObject);
                setPipMemberId(jsonObject);
                setSfdcContactID(jsonObject);
                // Must run after setProgramid and setPipMemberId, because their values are passed
                // into SocietyInfo; called earlier, it would receive nulls.
                setCompany(jsonObject);
            }
        }

        /**
         * A null user yields an empty object; otherwise both consent flags are always written. For
         * a company, a non-empty blue network ID is written as programid, else a non-empty PIP
         * member id as pipMemberId, so at most one of the two keys appears. A JSONException is
         * logged and whatever was built so far is returned.
         */
        public static JSONObject getJSONObject(final User user) {
            JSONObject additionalProperties = new JSONObject();
            try {
                if (user != null) {
                    additionalProperties.put("privacyNoticeAccepted", user.isPrivacyNoticeAccepted());
                    additionalProperties.put("mailingCampaignAccepted", user.isMailingCampaignAccepted());

                    //SOCIETY INFO
                    if (user.getCompany() != null) {
                        additionalProperties.put("company", SocietyInfo.getJSONObject(user.getCompany()));
                        if (!TextUtils.isEmpty(user.getCompany().getBlueNetworkID())) {
                            additionalProperties.put("programid", user.getCompany().getBlueNetworkID());
                            additionalProperties.remove("pipMemberId");
                        } else if(!TextUtils.isEmpty(user.getCompany().getPipMemberId())){
                            additionalProperties.put("pipMemberId", user.getCompany().getPipMemberId());
                            additionalProperties.remove("programid");
                        }
                        // Written under the sfdcContactID key from the company's partner ID, and
                        // only when that ID is non-empty.
                        if (!TextUtils.isEmpty(user.getCompany().getSfdcPartnerID())) {
                            additionalProperties.put("sfdcContactID", user.getCompany().getSfdcPartnerID());
                        }

                    }
                }
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
            return additionalProperties;
        }

        void setCompany(final JSONObject jsonObject) {
            try {
                // getJSONObject throws when "company" is missing or not an object; the company
                // then stays null and a warning is logged.
                this.company = new SocietyInfo(jsonObject.getJSONObject("company"), this.programid, this.pipMemberId);
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
        }

        void setPrivacyNoticeAccepted(final JSONObject jsonObject) {
            try {
                // A missing or non-boolean value leaves the flag false and logs a warning; the
                // mailing flag below behaves the same way.
                privacyNoticeAccepted = jsonObject.getBoolean("privacyNoticeAccepted");
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
        }

        void setMailingCampaignAccepted(final JSONObject jsonObject) {
            try {
                mailingCampaignAccepted = jsonObject.getBoolean("mailingCampaignAccepted");
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
        }

        void setProgramid(final JSONObject jsonObject) {
            try {
                // A missing key leaves the field null and logs a warning; the two setters below
                // behave the same way.
                programid = jsonObject.getString("programid");
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
        }

        void setPipMemberId(final JSONObject jsonObject) {
            try {
                pipMemberId = jsonObject.getString("pipMemberId");
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
        }

        void setSfdcContactID(final JSONObject jsonObject) {
            try {
                sfdcContactID = jsonObject.getString("sfdcContactID");
            } catch (JSONException e) {
                Logger.w(e.getMessage());
            }
        }
    }

}
