/*
 * Builds the GraphQL input object that sets link relation sorting by rel and by href, each as a
 * sort direction. Either key is written only when its Input is defined, so the request can carry
 * both keys, one or neither.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LinkRelationSort(
    val rel: Input<SortDirection> = Input.absent(),
    val href: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            if (rel.defined) {
                writer.writeString("rel", rel.value?.rawValue)
            }
            if (href.defined) {
                writer.writeString("href", href.value?.rawValue)
            }
        }
    }
}
