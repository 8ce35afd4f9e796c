package com.jalrilio.openbleam.services.common.data.model;

/**
 * Type of the organization a user belongs to. The server sends no organization type yet, so no
 * user carries one.
 */
public enum OrganizationType {
}
