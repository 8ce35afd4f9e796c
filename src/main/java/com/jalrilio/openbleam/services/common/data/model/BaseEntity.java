/*
 * Keeps an entity's URI id, set only by the constructor and read through getId, for subclasses
 * such as FormTemplate.
 */
package com.jalrilio.openbleam.services.common.data.model;

import java.net.URI;

/**
 * Base of the entities identified by an NXRN.
 */
public class BaseEntity {

    private URI id;

    public BaseEntity(URI id) {
        this.id = id;
    }

    public URI getId() {
        return id;
    }
}
