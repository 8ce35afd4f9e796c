/*
 * Signals a Keycloak logout to event subscribers; it carries no data, so the event type itself is
 * the message.
 */
package com.jalrilio.openbleam.services.common.auth;

import com.jalrilio.openbleam.services.common.event.OpenBleamEvent;

/**
 * Published once Keycloak has ended the session after a refresh token was refused.
 */
public class OnKeycloakLogoutEvent extends OpenBleamEvent {

    public OnKeycloakLogoutEvent() {
    }
}
