/*
 * Carries optional page, filter and sort parts for a quota-check GraphQL input, each wrapped in an
 * Apollo Input so that unset parts stay out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
        val page: Input<Pagination> = Input.absent(),
        val filter: Input<QuotaCheckFilter> = Input.absent(),
        val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // An absent Input has defined set to false, so the field is skipped; a defined Input
            // with a null value writes an explicit null.
            if (page.defined) {
                writer.writeObject("page", page.value?.marshaller())
            }
            if (filter.defined) {
                writer.writeObject("filter", filter.value?.marshaller())
            }
            if (sort.defined) {
                // A null list passes a null writer; otherwise the sort entries are written in
                // their given order.
                writer.writeList("sort", sort.value?.let { value ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        for (item in value) {
                            listItemWriter.writeObject(item.marshaller())
                        }
                    }
                })
            }
        }
    }
}
