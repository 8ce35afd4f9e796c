/*
 * Carries the freshly fetched OpenBleamUser to event subscribers; the user is set once in the
 * constructor and only read afterwards.
 */
package com.jalrilio.openbleam.services.auth.event;

import com.jalrilio.openbleam.services.auth.OpenBleamUser;
import com.jalrilio.openbleam.services.common.event.OpenBleamEvent;

/**
 * Published when the signed-in user has been fetched again from the server.
 */
public class OnUserMeEvent extends OpenBleamEvent {

    private OpenBleamUser mUser;

    public OnUserMeEvent(OpenBleamUser user) {
        mUser = user;
    }

    public OpenBleamUser getUser() {
        return mUser;
    }
}
