/*
 * Value holding a workspace id and name. The name plays no part in equality, so two instances with
 * the same id but different names count as one map key.
 */
package com.jalrilio.openbleam.services.common.data.model;

import java.net.URI;

/**
 * Workspace a user holds roles in. Two workspaces are equal when their ids are, so a workspace can
 * key the roles map.
 */
public class Workspace {

    private URI id;
    private String name;

    public Workspace(URI id, String name) {
        this.id = id;
        this.name = name;
    }

    public URI getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Workspace)) return false;
        Workspace workspace = (Workspace) o;
        // Two workspaces with null ids are equal, and a null id never equals a non-null one.
        return id != null ? id.equals(workspace.id) : workspace.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating all null-id workspaces as one.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Workspace{id=" + id + ", name='" + name + "'}";
    }
}
