/*
 * Sends an action URI through an ordered chain of handlers and stops at the first one that reports
 * it handled. Handlers are registered fluently: the defaults through withDefaultHandlers and
 * custom ones through withHandlers. Every default handler shares the activity given to the
 * constructor. Because the manager itself implements ActionHandler, it can be registered as a
 * handler of another manager.
 */
package com.jalrilio.mdk.action;

import android.app.Activity;
import android.net.Uri;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Manages actions.
 * When an action is received, {@link #execute(android.net.Uri)} is called and
 * it will parse the action through the registered handlers. Please see
 * {@link #withHandlers(ActionHandler...)} to register custom handlers.
 *
 */
public final class ActionManager implements ActionHandler {
    /** Tag. */
    public static final String TAG = "actionmanager";

    private static final Logger logger = Adele.getLogger(TAG);

    /**
     * Insertion order is the dispatch order, and equal handlers are added only once. Calling
     * withHandlers before withDefaultHandlers therefore lets custom handlers claim an action
     * before any default sees it.
     */
    final Set<ActionHandler> handlers = new LinkedHashSet<>();
    final Activity activity;

    /**
     * Default constructor.
     *
     * @param activity {@link Activity} to use
     */
    public ActionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * {@code withDefaultHandlers} registers the default handlers.
     *
     * @return {@code this}, fluid
     */
    public ActionManager withDefaultHandlers() {
        // The defaults are tried in this order: tel, http, generic, then webhook.
        this.handlers.addAll(Arrays.asList(
                new TelActionHandler(activity),
                new HttpActionHandler(activity),
                new GenericActionHandler(activity),
                new WebhookActionHandler(activity)));
        return this;
    }

    /**
     * {@code withHandlers} registers user given handlers.
     *
     * @param handlers {@link ActionHandler}s to register
     * @return {@code this}, fluid
     */
    public ActionManager withHandlers(ActionHandler... handlers) {
        this.handlers.addAll(Arrays.asList(handlers));
        return this;
    }

    /**
     * Executes an action by passing it to the registered handlers, ignoring
     * exceptions (see {@link com.jalrilio.mdk.action.ActionHandlerAbstract}).
     *
     * @param action Action to execute
     * @return {@code true} if handled, {@code false} otherwise
     */
    @Override
    public boolean execute(Uri action) {
        // A handler that returns false passes the action on, including one that caught an
        // exception inside its own execute. With no handlers registered, the loop does nothing and
        // false is returned.
        for (ActionHandler handler : handlers) {
            if (handler.execute(action)) {
                return true;
            }
        }

        logger.d("No handler found for action: %s", action.toString());
        return false;
    }

    /**
     * Returns the {@link Set} of all the registered {@link ActionHandler}.
     *
     * @return the {@link Set}
     */
    public Set<ActionHandler> handlers() {
        // The live set is returned, so adding to or removing from it changes later dispatch.
        return handlers;
    }
}
