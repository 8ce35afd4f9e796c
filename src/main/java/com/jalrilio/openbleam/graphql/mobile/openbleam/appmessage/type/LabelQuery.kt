/*
 * Serializes label query options into a GraphQL input object, writing a field only when its Input
 * is defined, so Input.absent() leaves the key out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
      // A sort that is defined but null passes null instead of an enum raw value.
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (filter.defined) {
      // Each filter item is written through the LABEL custom scalar, and a defined null list
      // passes null.
      writer.writeList("filter", filter.value?.let { filterValue ->
        InputFieldWriter.ListWriter { listItemWriter ->
          filterValue.forEach { item -> listItemWriter.writeCustom(CustomType.LABEL, item) }
        }
      })
    }
  }
}
