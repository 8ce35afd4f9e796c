/*
 * Builds an optional paging, filter and sort query for quota checks; each field is written only
 * when its Input is defined, so absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<QuotaCheckFilter> = Input.absent(),
    val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        // A defined but null value still writes the key, as an explicit null.
        if (page.defined) {
            it.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
            it.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            // A null sort list passes a null writer, which sends an explicit null.
            it.writeList("sort", sort.value?.let { value ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    for (item in value) {
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            })
        }
    }
}
