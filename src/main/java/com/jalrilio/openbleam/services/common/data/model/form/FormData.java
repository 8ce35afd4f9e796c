/*
 * Holds one submitted form: its template, a content link, a list of named entries, the author's
 * names and optional workspace, thing and audit fields, plus a synced flag that starts as true.
 * Four constructors fill different subsets of these fields. The two widest constructors delegate
 * to the first, so id, template, link and entries are set in one place, and any field a
 * constructor does not take stays null (or true for synced). getAdvancedName picks a display name
 * by falling back from the form's own name to the template's name and then to its locale title.
 * Each Data entry pairs a name with typed value slots.
 */
package com.jalrilio.openbleam.services.common.data.model.form;

import android.text.TextUtils;

import com.jalrilio.openbleam.services.common.data.model.BaseEntity;

import java.net.URI;
import java.util.List;

/**
 * Form entity. It contains the form data and metadata.
 */
public class FormData extends BaseEntity {

    /**
     * Form definition
     */
    private FormTemplate formTemplate;

    /**
     * Form creation date
     */
    private String creationDate;

    /**
     * Form data content link
     */
    private String linkHref;

    /**
     * Form name
     */
    private String name;

    /**
     * User first name
     */
    private String userFirstName;

    /**
     * User last name
     */
    private String userLastName;

    /**
     * Form data entries content
     */
    private List<Data> data;

    /**
     * Thing id
     */
    private String thingId;

    /**
     * Workspace id
     */
    private String workspaceId;

    /**
     * Created by user id
     */
    private String createdByUserId;

    /**
     * Last updated by user id
     */
    private String lastUpdatedByUserId;

    /**
     * Last update date
     */
    private String lastUpdateDate;

    /**
     * Synchronised
     */
    private boolean synced = true;

    /**
     * Base constructor: template, link and entries are stored as given, with no copy or null
     * check; name, dates, user names and ids stay null and synced stays true.
     */
    public FormData(URI id, FormTemplate formTemplate, String linkHref, List<Data> data) {
        super(id);
        this.formTemplate = formTemplate;
        this.linkHref = linkHref;
        this.data = data;
    }

    /**
     * Adds the creation date and the author's names on top of the base constructor; name and the
     * workspace, thing and audit fields stay null.
     */
    public FormData(URI id, FormTemplate formTemplate, String linkHref, List<Data> data, String creationDate,
                    String userFirstName, String userLastName) {
        this(id, formTemplate, linkHref, data);
        this.creationDate = creationDate;
        this.userFirstName = userFirstName;
        this.userLastName = userLastName;
    }

    /**
     * Header-only form: no template, link or entries, so getFormTemplate and getData return null,
     * and getAdvancedName can only give back name.
     */
    public FormData(URI id, String creationDate, String name, String userFirstName, String userLastName) {
        super(id);
        this.creationDate = creationDate;
        this.name = name;
        this.userFirstName = userFirstName;
        this.userLastName = userLastName;
    }

    /**
     * The only constructor that sets the thing, workspace and audit fields, and the only one that
     * can set synced to false.
     */
    public FormData(URI id, FormTemplate formTemplate, String linkHref, List<Data> data,
                    String creationDate, String userFirstName, String userLastName, String thingId,
                    String workspaceId, String createdByUserId, String lastUpdatedByUserId,
                    String lastUpdateDate, boolean synced) {
        this(id, formTemplate, linkHref, data);
        this.creationDate = creationDate;
        this.userFirstName = userFirstName;
        this.userLastName = userLastName;
        this.thingId = thingId;
        this.workspaceId = workspaceId;
        this.createdByUserId = createdByUserId;
        this.lastUpdatedByUserId = lastUpdatedByUserId;
        this.lastUpdateDate = lastUpdateDate;
        this.synced = synced;
    }

    public FormTemplate getFormTemplate() {
        return formTemplate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLinkHref() {
        return linkHref;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back through three sources. Example: name "" with a template whose name is null
     * returns getTitleByLocale(). With no template, the original null or empty name is returned.
     */
    public String getAdvancedName() {
        String formName = name;
        // TextUtils.isEmpty treats null and "" alike, so either one starts the fallback.
        if (TextUtils.isEmpty(formName)) {
            if (getFormTemplate() != null) {
                formName = getFormTemplate().getName();
            }
            // The template is checked again because the first branch is skipped when there is no
            // template.
            if (TextUtils.isEmpty(formName) && getFormTemplate() != null) {
                formName = getFormTemplate().getTitleByLocale();
            }
        }
        return formName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this form.
     */
    public List<Data> getData() {
        return data;
    }

    public String getThingId() {
        return thingId;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public String getLastUpdatedByUserId() {
        return lastUpdatedByUserId;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * Form data entry for effective values
     */
    public static class Data {

        /**
         * Entry name
         */
        private String name;

        /**
         * Entry string value
         */
        private String stringValue;

        /**
         * Entry integer value
         */
        private Integer intValue;

        /**
         * Entry float value
         */
        private Double floatValue;

        /**
         * Entry boolean value
         */
        private Boolean boolValue;

        /**
         * Entry string array value
         */
        private List<String> stringArrayValue;

        /**
         * All five value slots are boxed types, so unused ones can be null. Nothing here limits an
         * entry to one set slot, so readers should check each getter.
         */
        public Data(String name, String stringValue, Integer intValue,
                    Double floatValue, Boolean boolValue, List<String> stringArrayValue) {
            this.name = name;
            this.stringValue = stringValue;
            this.intValue = intValue;
            this.floatValue = floatValue;
            this.boolValue = boolValue;
            this.stringArrayValue = stringArrayValue;
        }

        public String getName() {
            return name;
        }

        public String getStringValue() {
            return stringValue;
        }

        public Integer getIntValue() {
            return intValue;
        }

        public Double getFloatValue() {
            return floatValue;
        }

        public Boolean getBoolValue() {
            return boolValue;
        }

        public List<String> getStringArrayValue() {
            return stringArrayValue;
        }
    }

}
