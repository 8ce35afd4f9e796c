/*
 * Carries one quota setting, a quota type id plus an integer limit, which Apollo writes as an
 * input object; ApplyQuotas nests it as a list item.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ApplyQuota(
    val quotaTypeId: URI,
    val limit: Int
) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
            // The limit goes out unchanged, with no range check here, so zero or negative values
            // reach the server as given.
            writer.writeInt("limit", limit)
        }
    }
}
