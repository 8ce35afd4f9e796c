/*
 * Holds a device id and an application URI as a GraphQL input object, which its marshaller writes
 * out field by field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeviceIdAndApplicationId(val deviceId: String, val applicationId: URI) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeString("deviceId", deviceId)
            // The URI is written as the custom scalar NXRN, not as a plain string.
            writer.writeCustom("applicationId", CustomType.NXRN, applicationId)
        }
    }
}
