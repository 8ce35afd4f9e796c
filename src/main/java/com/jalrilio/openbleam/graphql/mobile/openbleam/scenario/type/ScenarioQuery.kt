/*
 * Marshals a scenario list query with optional paging, filter and sort order into a GraphQL input
 * object. Each part is emitted only when its Input is defined. The sort list is written item by
 * item through each ScenarioSort's marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ScenarioQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<ScenarioFilter> = Input.absent(),
    val sort: Input<List<ScenarioSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (page.defined) {
            writer.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            writer.writeList(
                "sort",
                sort.value?.let {
                    // Items are written in list order. A defined but null list passes null to
                    // writeList instead of a ListWriter.
                    InputFieldWriter.ListWriter { listItemWriter ->
                        for (item in it) {
                            listItemWriter.writeObject(item.marshaller())
                        }
                    }
                }
            )
        }
    }
}
