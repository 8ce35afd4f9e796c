/*
 * Describes sort directions for link relations by rel and href as a GraphQL input object whose
 * marshaller writes each direction's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkRelationSort (
    val rel: Input<SortDirection> = Input.absent(),

    val href: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (rel.defined) { writer.writeString("rel", rel.value?.rawValue) }
            // Undefined inputs are skipped, while a defined null reaches writeString as null.
            if (href.defined) { writer.writeString("href", href.value?.rawValue) }
        }
    }
}
