/*
 * Wraps a list of ApplyQuota values into one GraphQL input whose quotas field holds them in order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ApplyQuotas(
    val quotas: List<ApplyQuota>
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeList("quotas") { listItemWriter -> quotas.forEach { listItemWriter.writeObject(it.marshaller()) } }
    }
}
