/*
 * Wraps a UserFilter as the single field of an input object, so its criteria pick the users this
 * input applies to.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteUsers(
    val filter: UserFilter
) : InputType {
    /**
     * The filter's own marshaller writes its fields, which are nested as an object under the
     * "filter" key.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("filter", filter.marshaller())
    }
}
