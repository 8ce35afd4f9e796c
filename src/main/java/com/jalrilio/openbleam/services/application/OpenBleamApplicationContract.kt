/*
 * Declares how callers fetch application records as RxJava Singles, either by an explicit id or
 * for the running application; each Single emits one Application or an error.
 */
package com.jalrilio.openbleam.services.application

import com.jalrilio.openbleam.services.common.data.model.application.Application
import io.reactivex.Single
import java.net.URI

interface OpenBleamApplicationContract {

    /**
     * Emits the platform record of the application with this id.
     */
    fun getApplicationById(applicationId: URI): Single<Application>

    /**
     * Emits the platform record of this application.
     */
    fun getCurrentApplication(): Single<Application>
}
