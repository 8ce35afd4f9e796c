package com.jalrilio.openbleam.services.auth.identity

import android.content.SharedPreferences
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.common.OpenBleamServices
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Keeps one AuthState in memory and mirrors it to shared preferences under KEY_STATE. Every read
 * and write of the preferences holds mPrefsLock.
 */
class AuthStateManager private constructor() {

    private val mPrefs: SharedPreferences = OpenBleamServices.getSharedPreferences()
    private val mPrefsLock: ReentrantLock = ReentrantLock()
    private val mCurrentAuthState = AtomicReference<AuthState?>()

    /**
     * Returns the current `AuthState`, loading it from preferences if necessary.
     */
    fun getCurrent(): AuthState {
        if (mCurrentAuthState.get() != null) {
            return mCurrentAuthState.get() as AuthState
        }
        var state = readState()
        // If another thread stored a state first, that one wins and this read is dropped, so all
        // callers share one instance.
        return if (mCurrentAuthState.compareAndSet(null, state))
            state
        else
            mCurrentAuthState.get() as AuthState
    }

    /**
     * Replaces the `AuthState`, and saves it to the preferences.
     *
     * @param state The new `AuthState`.
     * @return The new AuthState value.
     */
    fun replace(state: AuthState): AuthState {
        // Persist before publishing. If commit fails, the exception leaves the cached reference
        // unchanged.
        writeState(state)
        mCurrentAuthState.set(state)
        return state
    }

    /**
     * Updates the current `AuthState` with an authorization response or an error.
     * The new `AuthState` is persisted to preferences, and returned by this method.
     *
     * @param authResponse  The authorization response to apply.
     * @param authException The authorization exception to apply.
     * @return The updated `AuthState`.
     */
    fun updateAfterAuthorization(authResponse: AuthorizationResponse?,
                                 authException: AuthorizationException?): AuthState {
        val current = getCurrent()
        // current is the cached instance, so update changes it in place even if the later write
        // throws.
        current.update(authResponse, authException)
        return replace(current)
    }

    /**
     * Updates the current `AuthState` with a token response or an error.
     * The new `AuthState` is persisted, and returned.
     *
     * @param tokenResponse The token response to apply.
     * @param authException The authorization exception to apply.
     * @return The updated `AuthState`.
     */
    fun updateAfterTokenResponse(tokenResponse: TokenResponse?,
                                 authException: AuthorizationException?): AuthState {
        val current = getCurrent()
        current.update(tokenResponse, authException)
        return replace(current)
    }

    /**
     * Updates the current `AuthState` with a registration response, unless an error
     * is given. The new `AuthState` is persisted, and returned.
     *
     * @param registrationResponse The registration response to apply.
     * @param registrationException The error to apply.
     * @return The updated `AuthState`.
     */
    fun updateAfterRegistration(registrationResponse: RegistrationResponse,
                                registrationException: AuthorizationException?): AuthState {
        val current = getCurrent()
        // On a registration error the state is neither changed nor written.
        if (registrationException != null) {
            // registration failed, no updates to apply
            return current
        }

        current.update(registrationResponse)
        return replace(current)
    }

    private fun readState(): AuthState {
        mPrefsLock.lock()
        return try {
            // Nothing stored yields a fresh empty AuthState. The early return still runs the
            // finally block, so the lock is released.
            val currentState = mPrefs.getString(KEY_STATE, null)
                    ?: return AuthState()
            try {
                AuthState.jsonDeserialize(currentState)
            } catch (ex: JSONException) {
                AuthStateManager.LOG.w("Failed to deserialize stored auth state - discarding")
                AuthState()
            }
        } finally {
            mPrefsLock.unlock()
        }
    }

    private fun writeState(state: AuthState?) {
        mPrefsLock.lock()
        try {
            val editor = mPrefs.edit()
            if (state == null) {
                editor.remove(KEY_STATE)
            } else {
                editor.putString(KEY_STATE, state.jsonSerializeString())
            }
            // commit() writes synchronously, so a false result is raised as an exception.
            if (!editor.commit()) {
                throw IllegalStateException("Failed to write state to shared prefs")
            }
        } finally {
            mPrefsLock.unlock()
        }
    }

    companion object {
        private val LOG : Logger = Adele.getLogger(AuthStateManager::class.java.name)

        private const val KEY_STATE = "authState"

        /**
         * Only a weak reference is held, so an unused instance can be collected. The next
         * getInstance then builds a new one that reloads from preferences.
         */
        private val INSTANCE_REF = AtomicReference(WeakReference<AuthStateManager>(null))

        fun getInstance(): AuthStateManager {
            var ref : AuthStateManager? = INSTANCE_REF.get().get()
            if (ref == null) {
                ref = AuthStateManager()
                INSTANCE_REF.set(WeakReference(ref))
            }
            return ref
        }
    }
}
