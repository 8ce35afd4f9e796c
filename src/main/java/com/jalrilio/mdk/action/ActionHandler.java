package com.jalrilio.mdk.action;

import android.net.Uri;

/**
 * Handles the actions coming from covers.
 *
 */
public interface ActionHandler {
    /**
     * Executes an action.
     *
     * @param action Action to execute
     * @return {@code true} if handled, {@code false} otherwise
     */
    boolean execute(Uri action);
}
