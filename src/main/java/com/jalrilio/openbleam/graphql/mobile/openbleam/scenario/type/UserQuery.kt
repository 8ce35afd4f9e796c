/*
 * Turns a user query into a GraphQL input object, writing only the fields whose Input is defined,
 * while nested pagination, filter and each sort entry are written by their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class UserQuery(
        val page: Input<Pagination?> = Input.absent(),
        val filter: Input<UserFilter?> = Input.absent(),
        val sort: Input<List<UserSort>?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (page.defined) {
            writer.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            // A defined but null sort list is written as null; otherwise each UserSort becomes one
            // list element, keeping the list's order.
            writer.writeList("sort", sort.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            })
        }
    }
}
