/*
 * Builds the optional paging, filter and sort arguments of a quota check request as a GraphQL
 * input object. Each field is written only when its Input is defined, so a field left at
 * Input.absent() is omitted entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<QuotaCheckFilter> = Input.absent(),
    val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // A defined Input that holds null still reaches the writer, which receives a null
            // marshaller and writes the field as null.
            if (page.defined) {
                writer.writeObject("page", page.value?.marshaller())
            }
            if (filter.defined) {
                writer.writeObject("filter", filter.value?.marshaller())
            }
            if (sort.defined) {
                // When sort holds null, let yields null and a null list is written; otherwise the
                // ListWriter emits each sort entry in order.
                writer.writeList("sort", sort.value?.let { elements ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        elements.forEach {
                            listItemWriter.writeObject(it.marshaller())
                        }
                    }
                })
            }
        }
    }
}
