/*
 * Value object for one scanned bleam, which a Scan and a Thing can each hold. The ubcode is fixed
 * at construction and has no setter, while the image href and external id can be given up front or
 * filled in later through their setters.
 */
package com.jalrilio.openbleam.services.common.data.model;

/**
 * Scanned bleam: its ubcode, with the image and external id the server knows it by.
 */
public class Bleam {

    private String ubcode;
    private String imageHref;
    private String externalId;

    /**
     * The image href and external id stay null until they are set.
     */
    public Bleam(String ubcode) {
        this.ubcode = ubcode;
    }

    public Bleam(String ubcode, String imageHref, String externalId) {
        this.ubcode = ubcode;
        this.imageHref = imageHref;
        this.externalId = externalId;
    }

    public String getUbcode() {
        return ubcode;
    }

    public String getImageHref() {
        return imageHref;
    }

    public void setImageHref(String imageHref) {
        this.imageHref = imageHref;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public String toString() {
        return "Bleam{ubcode='" + ubcode + "', imageHref='" + imageHref + "', externalId='" + externalId + "'}";
    }
}
