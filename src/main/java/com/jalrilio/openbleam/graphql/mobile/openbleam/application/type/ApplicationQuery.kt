/*
 * Bundles optional pagination, filter and sort settings into one query input. Each part is an
 * Apollo Input wrapper, and the marshaller writes only the parts that were set. Each part's
 * content comes from that nested type's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * A query on entities
 */
data class ApplicationQuery(
        /**
         * The pagination
         */
        val page: Input<Pagination> = Input.absent(),
        /**
         * The filter
         */
        val filter: Input<ApplicationFilter> = Input.absent(),
        /**
         * The sort
         */
        val sort: Input<List<ApplicationSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object: InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // With the default Input.absent(), defined is false and page is left out of the
                // request. A page that is set but holds null is written as an explicit null.
                if (page.defined) {
                    writer.writeObject("page", page.value?.marshaller())
        }
                if (filter.defined) {
                    writer.writeObject("filter", filter.value?.marshaller())
        }
                if (sort.defined) {
                    // If sort is set but holds null, the let yields null and the field is written
                    // as null. Otherwise each entry is written as an object, keeping the list
                    // order.
                    writer.writeList("sort", sort.value?.let { value ->
                                        InputFieldWriter.ListWriter { listItemWriter ->
                                            value.forEach { sort ->
                                                listItemWriter.writeObject(sort.marshaller())
                }
            }
                        })
        }
            }
        }
    }
}
