/*
 * Both calls emit Single<Any>, so callers can use only the fact of success or the error, not a
 * typed result.
 */
package com.jalrilio.openbleam.services.messaging

import io.reactivex.Single

interface OpenBleamInstallationContract {

    /**
     * Registers this device and its notification token.
     */
    fun registerInstallation(): Single<Any>

    /**
     * Removes the notification token from the registered installation.
     */
    fun removeTokenFromInstallation(): Single<Any>
}
