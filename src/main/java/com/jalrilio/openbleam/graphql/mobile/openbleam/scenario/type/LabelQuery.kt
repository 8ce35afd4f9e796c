/*
 * Builds a label query input with an optional sort direction and an optional list of label
 * filters.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery (
        val sort: Input<SortDirection> = Input.absent(),
        val filter: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (sort.defined) {
        writer.writeString("sort", sort.value?.rawValue)
      }
      if (filter.defined) {
        // If the defined filter is null, let is skipped and null goes to writeList; otherwise each
        // string is written in list order as the LABEL custom scalar, so an empty list writes an
        // empty list.
        writer.writeList("filter", filter.value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in it) {
              listItemWriter.writeCustom(CustomType.LABEL, item)
            }
          }
        })
      }
    }
  }
}
