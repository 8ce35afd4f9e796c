/*
 * Wraps two requests to the "pentair-meem" GraphQL service, a contact lookup and an installation
 * confirmation, each as an RxJava Single on top of the OpenBleamServices base. On each
 * subscription a new Apollo client is built for this subdomain and the request runs. The response
 * observer then either emits one value taken from the data, or passes the emitter to
 * onResponseSuccessDataError when that value is missing.
 */
package com.jalrilio.customers.pentair.scanandservice.service

import com.jalrilio.customers.pentair.scanandservice.model.meem.Contact
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.pentair.meem.ConfirmInstallationForContactMutation
import com.jalrilio.openbleam.graphql.mobile.pentair.meem.GetContactsWithParametersQuery
import com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.apollographql.apollo.rx2.Rx2Apollo
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.net.URI

/**
 * MEEM API client.
 */
class MEEMAPIClient : OpenBleamServices() {

    /**
     * This value is read back through subDomain whenever a request builds its Apollo client.
     */
    override fun getSubDomain() = "pentair-meem"

    /**
     * Registers the NXRN scalar so fields of that type arrive as URI values, which is why the
     * mutation below takes and returns URI.
     */
    override fun addCustomTypeAdapters() {
        // <GraphQLType, GraphQLSyntaxType, JavaType>
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
    }

    /**
     * Query contacts.
     *
     * @param latitude latitude
     * @param longitude longitude
     * @param maxDistance max distance
     * @param dealerCompanyBlueNetworkID dealer company id
     * @return a Single emitting the first contact found
     */
    fun getContactsQuery(latitude: Double, longitude: Double, maxDistance: Double, dealerCompanyBlueNetworkID: String): Single<Contact> {
        LOG.i()
        // Single.create is lazy: no request is sent until subscription, and each new subscriber
        // sends its own request over a newly built client.
        return Single.create { e: SingleEmitter<Contact> ->
            Rx2Apollo.from(getApolloClientBuilder(e, subDomain).build().query(GetContactsWithParametersQuery(
                latitude, longitude, maxDistance, false, dealerCompanyBlueNetworkID
            ))).subscribe(object : OpenBleamResponseObserver<GetContactsWithParametersQuery.Data, Contact>(e, OpenBleamServicesException::class.java) {
                override fun onResponseSuccess(data: GetContactsWithParametersQuery.Data) {
                    // A null contacts, null items or an empty list all fall to the else branch;
                    // when several contacts match, only the first is kept.
                    if (data.contacts?.items?.isNotEmpty() == true) {
                        val contact = data.contacts.items[0]
                        e.onSuccess(Contact(contact.id, contact.externalId, contact.registrationDate))
                    } else {
                        this@MEEMAPIClient.onResponseSuccessDataError(e)
                    }
                }
            })
        }
    }

    /**
     * Update Contact with provided thing nxrn
     *
     * @param thingId Thing L NXRN
     * @param contactId Contact id to update
     */
    fun confirmInstallationForContactMutation(thingId: URI, contactId: URI): Single<URI> {
        LOG.i()
        // The mutation is built with contactId before thingId, the reverse of this method's
        // parameter order.
        return Single.create { e: SingleEmitter<URI> ->
            Rx2Apollo.from(getApolloClientBuilder(e, subDomain).build().mutate(ConfirmInstallationForContactMutation(
                contactId, thingId))).subscribe(object : OpenBleamResponseObserver<ConfirmInstallationForContactMutation.Data, URI>(e, OpenBleamServicesException::class.java) {
                override fun onResponseSuccess(data: ConfirmInstallationForContactMutation.Data) {
                    // Both the payload and its contact must be present; otherwise the data error
                    // path is taken and nothing is emitted here.
                    if (data.confirmInstallationForContact != null && data.confirmInstallationForContact!!.contact != null) {
                        e.onSuccess(data.confirmInstallationForContact!!.contact.id)
                    } else {
                        this@MEEMAPIClient.onResponseSuccessDataError(e)
                    }
                }
            })
        }
    }

    /**
     * instance builds a new client on every read rather than caching one; LOG is named from the
     * companion object's toString.
     */
    companion object {
        // Logger
        private val LOG: Logger = Adele.getLogger(this.toString())

        /**
         * Get instance object of this.
         *
         * @return new object of this
         */
        val instance: MEEMAPIClient
            get() = MEEMAPIClient()
    }
}
