/*
 * Bundles paging, one filter and a list of sorts into a single query input object. Each part is
 * written only when the caller defined it. Page and filter use their own marshallers, and the sort
 * list is passed to FormDataQuerySortListWriter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class FormDataQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<FormDataFilter> = Input.absent(),
    val sort: Input<List<FormDataSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (page.defined) {
            writer.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            // A defined but null sort list passes null to writeList, so the key is sent as null
            // instead of being skipped.
            writer.writeList("sort", sort.value?.let {
                FormDataQuerySortListWriter(it)
            })
        }
    }
}
