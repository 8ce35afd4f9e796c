/*
 * Carries the optional page, filter and sort inputs of a quota check query as a GraphQL input
 * object. Its marshaller writes only the fields that were set and hands nested objects and each
 * sort entry to their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<QuotaCheckFilter> = Input.absent(),
    val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (page.defined) {
            writer.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            writer.writeList("sort", sort.value?.let { items ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    items.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            })
        }
    }
}
