/*
 * Exception that carries the workspace id of a bleam that is known but not paired, together with a
 * fixed message.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.net.URI;

/**
 * The scanned bleam is known but paired with no thing. It carries the bleam's workspace, where a
 * thing can be paired with it.
 */
public class BleamUnpairedException extends OpenBleamServicesException {

    private URI workspaceId;

    public BleamUnpairedException(URI workspaceId) {
        super("The bleam is not paired with a thing");
        // Stored without a null check, and getWorkspaceId returns it as given.
        this.workspaceId = workspaceId;
    }

    public URI getWorkspaceId() {
        return workspaceId;
    }

}
