/*
 * Describes the thing a bleam is paired with. The constructor sets only the id and name; every
 * other field is filled through setters. The name, unique id and image url each sit beside the key
 * of the attribute they are the value of. Labels are kept non-null, while metadata attributes may
 * be null, a case that hasMetadataAttributes covers.
 */
package com.jalrilio.openbleam.services.common.data.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Thing a bleam is paired with. Its name, unique id and image are attribute values; the keys of
 * those attributes are kept beside them.
 */
public class Thing {

    private URI id;
    private String name;
    private String nameAttributeKey;
    private String uniqueId;
    private String uniqueIdAttributeKey;
    private String image_url;
    private String imageAttributeKey;
    /**
     * Starts empty, and setLabels never stores null, so getLabels always returns a list.
     */
    private List<String> labels = new ArrayList<>();
    private Bleam bleam;
    /**
     * Stays null until it is set. Unlike labels, it gets no default.
     */
    private Map<String, String> metadataAttributes;
    private URI workspaceId;

    public Thing(URI id, String name) {
        this.id = id;
        this.name = name;
    }

    public URI getId() {
        return id;
    }

    public void setId(URI id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAttributeKey() {
        return nameAttributeKey;
    }

    public void setNameAttributeKey(String nameAttributeKey) {
        this.nameAttributeKey = nameAttributeKey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueIdAttributeKey() {
        return uniqueIdAttributeKey;
    }

    public void setUniqueIdAttributeKey(String uniqueIdAttributeKey) {
        this.uniqueIdAttributeKey = uniqueIdAttributeKey;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImageAttributeKey() {
        return imageAttributeKey;
    }

    public void setImageAttributeKey(String imageAttributeKey) {
        this.imageAttributeKey = imageAttributeKey;
    }

    /**
     * Never null: a thing without labels has an empty list.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        // Null is replaced rather than stored. Any other list is kept as given, so later changes
        // to that list show through getLabels.
        this.labels = labels != null ? labels : new ArrayList<>();
    }

    public Bleam getBleam() {
        return bleam;
    }

    public void setBleam(Bleam bleam) {
        this.bleam = bleam;
    }

    public Map<String, String> getMetadataAttributes() {
        return metadataAttributes;
    }

    public void setMetadataAttributes(Map<String, String> metadataAttributes) {
        this.metadataAttributes = metadataAttributes;
    }

    public boolean hasMetadataAttributes() {
        // Returns false both for null and for an empty map, so a caller can test this before it
        // iterates getMetadataAttributes.
        return metadataAttributes != null && !metadataAttributes.isEmpty();
    }

    public URI getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(URI workspaceId) {
        this.workspaceId = workspaceId;
    }

    @Override
    public String toString() {
        // Labels, attribute keys and metadata are left out of the text.
        return "Thing{id=" + id + ", name='" + name + "', workspaceId=" + workspaceId + ", bleam=" + bleam + "}";
    }
}
