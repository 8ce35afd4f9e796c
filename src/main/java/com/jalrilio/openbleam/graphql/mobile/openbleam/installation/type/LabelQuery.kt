/*
 * Carries an optional sort direction and label filter as a GraphQL input object, and its
 * marshaller writes only the fields that were set, leaving absent ones out entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery (
    /**
     * Définit le tri des informations de sorties.
     */
    val sort: Input<SortDirection> = Input.absent(),

    val filter: Input<List<String>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (sort.defined) { writer.writeString("sort", sort.value?.rawValue) }
            // Each filter entry is written as the custom LABEL scalar, while a defined but null
            // filter still reaches writeList with a null list writer.
            if (filter.defined) { writer.writeList("filter", filter.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter -> for (value in list) { listItemWriter.writeCustom(CustomType.LABEL, value) } } }) }
        }
    }
}
