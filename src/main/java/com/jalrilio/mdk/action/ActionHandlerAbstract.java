/*
 * Base for action handlers that turns a subclass's doExecute into a call that never throws. Any
 * exception is logged together with the action and reported as false, so ActionManager just moves
 * on to its next handler. Subclasses launch their intents through startActivity, which logs the
 * intent's action and data and then starts it from the stored activity.
 */
package com.jalrilio.mdk.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;

/**
 * Abstract {@link com.jalrilio.mdk.action.ActionHandler}.
 *
 */
public abstract class ActionHandlerAbstract implements ActionHandler {
    private static final Logger logger = Adele.getLogger(ActionManager.TAG);

    /**
     * Declared as a Context, but it always holds the Activity passed to the constructor.
     */
    final Context context;

    /**
     * Default constructor.
     *
     * @param activity {@link android.app.Activity} to use
     */
    protected ActionHandlerAbstract(Activity activity) {
        this.context = activity;
    }

    @Override
    public boolean execute(Uri action) {
        try {
            return doExecute(action);
        } catch (Exception e) {
            logger.e(e, "Exception occurred for action %s", action.toString());
            return false;
        }
    }

    protected abstract boolean doExecute(Uri action);

    protected void startActivity(Intent intent) {
        logger.d("Calling intent: %s - %s", intent.getAction(), intent.getData().toString());
        context.startActivity(intent);
    }
}
