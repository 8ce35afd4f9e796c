/*
 * Fetches one application record over GraphQL through Apollo and hands it back as an RxJava Single
 * of Application. getApplicationById builds a client for the "mario" subdomain and runs
 * GetApplicationByIdQuery. It then maps the response through an OpenBleamResponseObserver that
 * completes the same Single. getCurrentApplication only supplies the id and delegates. getDefault
 * returns a lazily created shared instance, but callers may also construct their own.
 */
package com.jalrilio.openbleam.services.application

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam.application.GetApplicationByIdQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam.application.type.CustomType
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.application.Application
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.apollographql.apollo.rx2.Rx2Apollo
import io.reactivex.Single
import java.net.URI

class OpenBleamApplication : OpenBleamServices(),
        OpenBleamApplicationContract {

    override fun addCustomTypeAdapters() {
        // Registers the adapter for the NXRN custom scalar on the inherited builder, so that
        // fields of that type in query responses can be converted.
        this.mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
    }

    override fun getApplicationById(applicationId: URI): Single<Application> {
        // Single.create defers the work, so nothing runs until subscription, and each subscriber
        // gets a freshly built client and query.
        return Single.create { subscriber ->
            Rx2Apollo.from(
                    this.getApolloClientBuilder(subscriber, this.getSubDomain())
                            .build()
                            .query(
                                    GetApplicationByIdQuery(applicationId)
                            )
            ).subscribe(object : OpenBleamResponseObserver<GetApplicationByIdQuery.Data, Application>(subscriber, OpenBleamServicesException::class.java) {
                // The observer calls this with the parsed data and completes the Single either
                // here or through onResponseSuccessDataError.
                override fun onResponseSuccess(data: GetApplicationByIdQuery.Data) {
                    val application = data.application

                    if (application != null) {
                        // A null id, latestVersion or minVersion throws NullPointerException,
                        // which is caught and sent to onError, so the Single fails instead of the
                        // callback throwing; a missing activeLicense only yields a null key.
                        try {
                            subscriber.onSuccess(
                                    Application(
                                            application.id
                                                    ?: throw NullPointerException("null cannot be cast to non-null type java.net.URI"),
                                            application.latestVersion!!.toString(),
                                            application.minVersion!!.toString(),
                                            application.activeLicense?.key
                                    )
                            )
                        } catch (exception: Exception) {
                            subscriber.onError(exception)
                        }

                    } else {
                        // A response with no application is reported through the base class's
                        // data-error path rather than as a success.
                        this@OpenBleamApplication.onResponseSuccessDataError(subscriber)
                    }
                }
            })
        }
    }

    override fun getCurrentApplication(): Single<Application> {
        // The id is read again on every call, then passed straight to the query.
        val applicationId: URI = getApplicationId()
        return this.getApplicationById(applicationId)
    }

    override fun getSubDomain(): String = "mario"

    companion object {
        @Volatile
        private var INSTANCE: OpenBleamApplication? = null
        private val LOG: Logger = Adele.getLogger(this.toString())

        fun getDefault(): OpenBleamApplication {
            if (OpenBleamApplication.INSTANCE == null) {
                synchronized(OpenBleamApplication::class.java) {
                    if (OpenBleamApplication.INSTANCE == null) {
                        OpenBleamApplication.INSTANCE = OpenBleamApplication()
                    }
                }
            }
            return OpenBleamApplication.INSTANCE!!
        }
    }

}
