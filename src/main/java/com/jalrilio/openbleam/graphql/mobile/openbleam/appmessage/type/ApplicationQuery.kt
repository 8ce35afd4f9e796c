/*
 * Serializes an application query's pagination, filter and sort inputs into GraphQL variables,
 * following the same shape as AppMessageQuery but with ApplicationFilter and ApplicationSort. Only
 * defined Inputs are written, and absent ones are omitted entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ApplicationQuery(
        val page: Input<Pagination> = Input.absent(),
        val filter: Input<ApplicationFilter> = Input.absent(),
        val sort: Input<List<ApplicationSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (page.defined) {
                writer.writeObject("page", page.value?.marshaller())
            }
            if (filter.defined) {
                writer.writeObject("filter", filter.value?.marshaller())
            }
            if (sort.defined) {
                // The sort list is written item by item, in list order, through each
                // ApplicationSort's marshaller. A defined null list writes null rather than an
                // empty list.
                writer.writeList("sort", if (sort.value != null) InputFieldWriter.ListWriter { listItemWriter ->
                    sort.value!!.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                } else null)
            }
        }
    }
}
