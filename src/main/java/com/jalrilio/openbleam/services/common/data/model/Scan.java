/*
 * Holds one scan history entry. It is built either from a resolved scenario result with its cover
 * fields, or bare for an unidentified bleam. Both constructors give the scan a fresh random id and
 * set the updated date to the current time when no date is given, while the created date stays
 * exactly as passed. hasCoverable lets callers check that all four cover fields are present before
 * they use the cover. Every field except createdDate and userId can be changed later through
 * setters.
 */
package com.jalrilio.openbleam.services.common.data.model;

import android.text.TextUtils;

import java.net.URI;
import java.util.Date;
import java.util.UUID;

/**
 * One entry of the scan history (t_scan): the scanned bleam, the thing it is paired with, and the
 * cover the scenario gave for it.
 */
public class Scan {

    private Date createdDate;
    private Date updatedDate;
    private String coverDesignUrl;
    private String coverDesignMd5;
    private String coverTemplateUrl;
    private String coverTemplateMd5;
    private String bindings;
    private String coverSources;
    private URI userId;
    private URI eventId;
    private URI id;
    private Thing thing;
    private Bleam bleam;

    /**
     * A scan the scenario resolved. It is new, so it was last updated when it was created.
     */
    public Scan(Date created, String coverDesignUrl, String coverDesignMd5, String coverTemplateUrl,
                String coverTemplateMd5, String bindings, String coverSources, URI userId, URI eventId,
                Bleam bleam, Thing thing) {
        // The id is generated here, not passed in. setId can replace it afterwards.
        this.id = newId();
        this.createdDate = created;
        // When created is null, createdDate stays null but updatedDate becomes the current time.
        // This means getUpdatedDate is not null right after construction.
        this.updatedDate = created != null ? created : new Date();
        this.coverDesignUrl = coverDesignUrl;
        this.coverDesignMd5 = coverDesignMd5;
        this.coverTemplateUrl = coverTemplateUrl;
        this.coverTemplateMd5 = coverTemplateMd5;
        this.bindings = bindings;
        this.coverSources = coverSources;
        this.userId = userId;
        this.eventId = eventId;
        this.bleam = bleam;
        this.thing = thing;
    }

    /**
     * A scan without cover, e.g. an unidentified bleam kept in the history.
     */
    public Scan(URI eventId, Date date, URI userId, Bleam bleam) {
        // This constructor leaves the cover fields, bindings and thing null, so hasCoverable stays
        // false until setters fill all four cover fields.
        this.id = newId();
        this.eventId = eventId;
        this.createdDate = date;
        // Uses the same fallback as the other constructor: a null date still gives a non-null
        // updated date, while createdDate stays null.
        this.updatedDate = date != null ? date : new Date();
        this.userId = userId;
        this.bleam = bleam;
    }

    /**
     * Ids have the form "nx:scan#" followed by the 36-character text of a random UUID. This keeps
     * two new scans from sharing an id in practice.
     */
    private static URI newId() {
        return URI.create("nx:scan#" + UUID.randomUUID().toString());
    }

    /**
     * True when the scan holds both a cover template and a cover design, each with the md5 its
     * cached copy is named by.
     */
    public boolean hasCoverable() {
        // TextUtils.isEmpty treats null and "" alike. For example, a template URL and md5 with a
        // design URL but an empty design md5 gives false.
        return !TextUtils.isEmpty(coverTemplateUrl) && !TextUtils.isEmpty(coverTemplateMd5)
                && !TextUtils.isEmpty(coverDesignUrl) && !TextUtils.isEmpty(coverDesignMd5);
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getCoverDesignUrl() {
        return coverDesignUrl;
    }

    public void setCoverDesignUrl(String coverDesignUrl) {
        this.coverDesignUrl = coverDesignUrl;
    }

    public String getCoverDesignMd5() {
        return coverDesignMd5;
    }

    public void setCoverDesignMd5(String coverDesignMd5) {
        this.coverDesignMd5 = coverDesignMd5;
    }

    public String getCoverTemplateUrl() {
        return coverTemplateUrl;
    }

    public void setCoverTemplateUrl(String coverTemplateUrl) {
        this.coverTemplateUrl = coverTemplateUrl;
    }

    public String getCoverTemplateMd5() {
        return coverTemplateMd5;
    }

    public void setCoverTemplateMd5(String coverTemplateMd5) {
        this.coverTemplateMd5 = coverTemplateMd5;
    }

    public String getBindings() {
        return bindings;
    }

    public void setBindings(String bindings) {
        this.bindings = bindings;
    }

    public String getCoverSources() {
        return coverSources;
    }

    public void setCoverSources(String coverSources) {
        this.coverSources = coverSources;
    }

    public URI getUserId() {
        return userId;
    }

    public URI getEventId() {
        return eventId;
    }

    public void setEventId(URI eventId) {
        this.eventId = eventId;
    }

    public URI getId() {
        return id;
    }

    public void setId(URI id) {
        this.id = id;
    }

    public Thing getThing() {
        return thing;
    }

    public void setThing(Thing thing) {
        this.thing = thing;
    }

    public Bleam getBleam() {
        return bleam;
    }

    public void setBleam(Bleam bleam) {
        this.bleam = bleam;
    }

    @Override
    public String toString() {
        // The md5 values, bindings and cover sources are left out of this text. The bleam and
        // thing are printed through their own toString.
        return "Scan{id=" + id + ", eventId=" + eventId + ", userId=" + userId + ", updatedDate=" + updatedDate
                + ", coverTemplateUrl='" + coverTemplateUrl + "', coverDesignUrl='" + coverDesignUrl + "', bleam=" + bleam
                + ", thing=" + thing + "}";
    }
}
