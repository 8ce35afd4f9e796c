/*
 * Serializes optional sort and label-filter settings for a GraphQL query.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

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
      // The enum is sent as its rawValue, and a null value writes null.
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (filter.defined) {
      // Each label is written as the LABEL custom scalar. A null list writes null, and an empty
      // list writes an empty array.
      writer.writeList("filter", filter.value?.let { filterItem -> InputFieldWriter.ListWriter { listItemWriter ->
        filterItem.forEach { it ->
          listItemWriter.writeCustom(CustomType.LABEL, it)
        }
      } })
    }
  }
}
