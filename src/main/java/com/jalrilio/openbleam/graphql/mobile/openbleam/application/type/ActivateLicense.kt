/*
 * Builds the GraphQL input for activating one license; its marshaller writes the single licenseId
 * field when the operation's variables are serialized.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * The activation of a license
 */
data class ActivateLicense(
        /**
         * The identifier of the license to activate
         */
        val licenseId: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object: InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The string is sent as the UUID custom scalar, so the client's adapter for that
                // type decides how it is encoded.
                writer.writeCustom("licenseId", CustomType.UUID, licenseId)
            }
        }
    }
}
