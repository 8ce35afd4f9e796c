/*
 * Pairs a role name with its privilege list. Only the privileges can be read, and the list is
 * stored as passed.
 */
package com.jalrilio.openbleam.services.common.data.model;

import com.jalrilio.openbleam.common.security.data.PrivilegeEnum;

import java.util.List;

/**
 * Named role with the privileges its mask grants.
 */
public class Role {

    private String name;
    private List<PrivilegeEnum> privileges;

    public Role(String name, List<PrivilegeEnum> privileges) {
        this.name = name;
        this.privileges = privileges;
    }

    public List<PrivilegeEnum> getPrivileges() {
        return privileges;
    }
}
