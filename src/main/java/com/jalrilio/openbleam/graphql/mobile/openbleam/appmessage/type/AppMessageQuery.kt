/*
 * Serializes an app-message query's pagination, filter and sort inputs into GraphQL variables
 * through Apollo's InputFieldMarshaller. A field is written only when its Input is defined, so
 * absent fields are left out of the request, while a defined null is passed to the writer as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class AppMessageQuery(
        val page: Input<Pagination> = Input.absent(),
        val filter: Input<AppMessageFilter> = Input.absent(),
        val sort: Input<List<AppMessageSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (page.defined) {
                writer.writeObject("page", page.value?.marshaller())
            }
            if (filter.defined) {
                writer.writeObject("filter", filter.value?.marshaller())
            }
            // Each sort entry becomes one list item through its own marshaller, in list order. A
            // defined but null list passes null in place of a list writer.
            if (sort.defined) {
                writer.writeList("sort", if (sort.value != null) InputFieldWriter.ListWriter { listItemWriter ->
                    sort.value!!.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                } else null)
            }
        }
    }
}
