package com.jalrilio.openbleam.features.core

import android.content.Context
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.OpenBleamUser

/**
 * Provides common behaviors for presenter that handles authenticated or unauthenticated user case.
 */
abstract class BaseUserPresenter : BasePresenter() {

    //============================================================
    //                        Attributes
    //============================================================

    protected var mCurrentUser: OpenBleamUser? = null

    //============================================================
    //                         Methods
    //============================================================

    /**
     * Manages common behaviors for the attached view: authenticated or unauthenticated actions.
     *
     * @param context the current [Context]
     */
    override fun start(context: Context) {
        // Base setup runs first so it is in place before either subclass callback fires.
        super.start(context)
        LOG.i()
        // manages authenticated or unauthenticated user properly
        OpenBleamAuth.getInstance().getCurrentUser().run {
            // Stored before the callback so subclasses can read it there; it stays null when no
            // user is signed in.
            mCurrentUser = this
            if (this != null) updateAuthenticatedUserInformation(this) else updateUnauthenticatedUserInformation()
        }
    }

    /**
     * Called on every start with the non-null current user.
     */
    abstract fun updateAuthenticatedUserInformation(user: OpenBleamUser)
    abstract fun updateUnauthenticatedUserInformation()

    //============================================================
    //                        Companions
    //============================================================

    companion object {
        private val LOG: Logger = Adele.getLogger(BaseUserPresenter::class.java.name)
    }
}
