/*
 * Builds a GraphQL label query input with an optional sort direction and an optional filter list,
 * writing each key only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery(
  val sort: Input<SortDirection> = Input.absent(),
  val filter: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (filter.defined) {
      // A defined null list writes an explicit null. Otherwise each string is written in order as
      // a LABEL custom-type item.
      writer.writeList("filter", if (filter.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        filter.value?.forEach { it: String -> listItemWriter.writeCustom(CustomType.LABEL, it) }
      } else null)
    }
  }
}
