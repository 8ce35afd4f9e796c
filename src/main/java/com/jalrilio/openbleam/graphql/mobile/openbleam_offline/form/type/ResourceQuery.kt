/*
 * Builds the GraphQL input object for a resource query: paging, scope, filter and sort fields go
 * through Apollo's marshaller, and nested inputs delegate to their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ResourceQuery(
        val page: Input<Pagination?> = Input.Companion.absent(),
        val within: Input<String?> = Input.Companion.absent(),
        val filter: Input<ResourceFilter?> = Input.Companion.absent(),
        val sort: Input<List<ResourceSort>?> = Input.Companion.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (page.defined) {
            writer.writeObject("page", page.value?.marshaller())
        }
        if (within.defined) {
            writer.writeString("within", within.value)
        }
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            // Each sort entry is written through its own ResourceSort marshaller, in the caller's
            // list order.
            writer.writeList("sort", sort.value?.let { value ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    value.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            })
        }
    }
}
