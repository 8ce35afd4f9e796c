/*
 * Builds the GraphQL input object for a label query, made of a sort direction and a list of label
 * filters. Both fields start absent, and the marshaller writes only fields marked defined, so an
 * unset field is left out of the variables rather than sent as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery(
    val sort: Input<SortDirection> = Input.absent(),
    val filter: Input<List<String>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            if (sort.defined) {
                // The enum goes out as its rawValue string, and a defined Input holding null
                // writes an explicit null.
                writer.writeString("sort", sort.value?.rawValue)
            }
            if (filter.defined) {
                writer.writeList("filter", filter.value?.let { filterValue ->
                    object : InputFieldWriter.ListWriter {
                        override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                            // Each filter string is written as an item of the LABEL custom scalar
                            // type, not as a plain string.
                            filterValue.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) }
                        }
                    }
                })
            }
        }
    }
}
